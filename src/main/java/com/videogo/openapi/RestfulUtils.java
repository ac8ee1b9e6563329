/*
 * Sends each cloud call as a UTF-8 form POST to the server address plus a path, then hands the
 * whole answer text to a BaseResponse to parse. Failures reach callers as BaseException with one
 * of three codes: a network error, a non-200 status, or an answer that doesn't parse.
 */
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.exception.ErrorCode;
import com.videogo.openapi.model.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;

/**
 * 云平台接口调用: posts a request's form parameters to the camera cloud and parses the answer.
 */
public class RestfulUtils {

    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    private static RestfulUtils instance;

    /**
     * Synchronized lazy creation, so all threads get the one instance.
     */
    public static synchronized RestfulUtils getInstance() {
        if (instance == null) {
            instance = new RestfulUtils();
        }
        return instance;
    }

    /**
     * @param url the path under the server address, such as "/api/device/delete"
     * @return what the response class parses from the answer
     */
    public Object postData(List<NameValuePair> params, String url, BaseResponse resp) throws BaseException {
        // The path is joined to EzvizAPI's current server URL by plain concatenation.
        String answer = post(EzvizAPI.getInstance().getServerUrl() + url, params);
        try {
            return resp.paser(answer);
        } catch (JSONException e) {
            throw new BaseException(e.getMessage(), ErrorCode.ERROR_WEB_DATA_ERROR);
        }
    }

    private String post(String url, List<NameValuePair> params) throws BaseException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // Pairs are URL-encoded as key=value joined by &, in list order.
            out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
            out.close();
            // Any status other than 200 ends the call before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new BaseException("HTTP " + conn.getResponseCode(), ErrorCode.ERROR_WEB_SERVER_EXCEPTION);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Timeouts, unknown hosts and malformed URLs all arrive as IOException and map to
            // ERROR_WEB_NET_EXCEPTION.
            throw new BaseException(e.getMessage(), ErrorCode.ERROR_WEB_NET_EXCEPTION);
        } finally {
            // Runs on every path, the non-200 throw included, so each connection is disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

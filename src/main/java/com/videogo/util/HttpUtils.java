package com.videogo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP 工具: requests to the push server.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    private static HttpUtils mHttpUtils = new HttpUtils();

    public static HttpUtils getInstance() {
        return mHttpUtils;
    }

    /**
     * GETs the https URL, the server checked against the certificates the phone trusts: the answer's
     * text, or null when the request fails.
     */
    public String httpsSend(String url) {
        try {
            // url must be https: any other scheme throws ClassCastException here, and it is not
            // caught.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            // Up to 15 s to connect, and each read may wait up to 15 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // An error status from the server throws IOException here, which gives null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            // The answer is decoded as UTF-8, and surrounding whitespace and line breaks are
            // trimmed.
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            LogUtil.errorLog(TAG, "httpsSend failed", e);
            return null;
        }
    }
}

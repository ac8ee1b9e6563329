/*
 * Uploads a picture: it is compressed to JPEG in memory, wrapped with the stored access token into
 * a multipart entity, and sent by a plain HttpURLConnection POST on a new background thread. The
 * answer text is parsed into a JSONObject, and the outcome is posted to a Handler on the context's
 * main looper, where the handler's complete or failed is called once per upload.
 */
package com.ixdarel.ezviz.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.saiying.HttpUri;
import com.videogo.openapi.CustomMultiPartEntity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Scanner;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 文件上传: posts a picture to the backend as a multipart form (the picture in "file", the user's
 * access_token beside it); the answer names the stored files (files[0].url). The handler hears on
 * the main thread: complete with the answer, failed on a network error or an answer with an error code.
 */
public class UploadFileProvider {

	private static final String TAG = "UploadFileProvider";
	private static final String URI_UPLOAD_FILE = HttpUri.getHostUrl() + "/file/upload";
	/**
	 * The code passed to failed when no parsed answer exists at all.
	 */
	private static final int UPLOAD_ERROR = 100;
	/**
	 * Applied to both connecting and reading, in milliseconds, so a stalled upload ends after 15
	 * seconds at either stage.
	 */
	private static final int TIMEOUT = 15000;

	public static void uploadFile(Context context, Bitmap bitmap, final HttpResponseHandler handler) {
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		// Quality 90 of 100; the whole JPEG is held in memory before sending.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, picture);
		final CustomMultiPartEntity entity = new CustomMultiPartEntity(null);
		entity.addPart("file", new ByteArrayBody(picture.toByteArray(), ContentType.create("image/jpeg"), "head.jpg"));
		String token = EzvizApplication.getLocalAccessToken();
		// Without a stored token the part is left out and the form carries only the file.
		if (token != null) {
			entity.addPart("access_token", new StringBody(token, ContentType.create("text/plain", Charset.forName("UTF-8"))));
		}
		// Built on the calling thread so the worker can post the outcome back to the main thread.
		final Handler main = new Handler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONObject answer = null;
				// Any failure here, whether connecting, timing out, a non-200 status or unparsable
				// text, is only logged and leaves answer null, which reaches the handler as failed
				// with UPLOAD_ERROR.
				try {
					answer = JSON.parseObject(post(entity));
				} catch (Exception e) {
					Log.d(TAG, "upload", e);
				}
				final JSONObject data = answer;
				main.post(new Runnable() {
					public void run() {
						if (data == null) {
							handler.failed(UPLOAD_ERROR, "服务器异常");
						} else if (data.getIntValue("errCode") != 0) {
							handler.failed(data.getIntValue("errCode"), data.getString("errMsg"));
						} else {
							handler.complete(data);
						}
					}
				});
			}
		}.start();
	}

	private static String post(CustomMultiPartEntity entity) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(URI_UPLOAD_FILE).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			// The entity's own content type carries the multipart boundary, so the header must
			// come from it.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// The \A delimiter makes the whole stream one token, so next() returns the full body;
			// an empty body gives null.
			Scanner answer = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return answer.hasNext() ? answer.next() : null;
		} finally {
			// Runs on success and on every thrown exception, releasing the connection either way.
			conn.disconnect();
		}
	}
}

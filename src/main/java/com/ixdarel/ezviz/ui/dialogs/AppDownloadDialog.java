/*
 * Shows a modal progress dialog that downloads an APK from a given URL in a background task, then
 * asks the system to install it. The dialog starts the task in onCreate. The task writes the file
 * to external storage, reports percentages back to the progress bar and text, and on completion
 * calls either downloadSuccess or downloadFail. The iscancle flag is shared by the cancel button
 * and the download loop: true means the button cancels, false means it retries.
 */
package com.ixdarel.ezviz.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.open.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppDownloadDialog extends ETBaseDialog {
	private Button bt_cancel;
	private TextView tv_download_progress_value;
	private ProgressBar pb_download_progress;
	protected Context context = null;
	private File load_file = null;
	/**
	 * True while the button acts as cancel. downloadFail sets it false so the next tap retries,
	 * and the read loop in doInBackground also stops once it is false.
	 */
	private boolean iscancle = true;
	private DownLoadTask download_task = null;

	private String download_url = null;
	/**
	 * Fixed file name under the external storage root, so each download replaces the previous
	 * file.
	 */
	private String UPDATE_SERVERAPK = "ApkUpdateAndroid.apk";

	public AppDownloadDialog(Context context, String url) {
		super(context, R.layout.dialog_app_download);
		this.context = context;
		download_url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate is not called, so the base hooks setDialogWindowAttrs and initWidget do
		// not run for this dialog. This call also replaces the view inflated in the base
		// constructor.
		setContentView(R.layout.dialog_app_download);
		download_task = new DownLoadTask(context);
		// The task starts before the views are looked up. This works because progress callbacks
		// are posted to the main thread and cannot run until onCreate returns.
		download_task.execute(download_url);
		setCanceledOnTouchOutside(false);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		tv_download_progress_value = (TextView) findViewById(R.id.tv_download_progress_value);
		pb_download_progress = (ProgressBar) findViewById(R.id.pb_download_progress);
		bt_cancel.setOnClickListener(this);
		tv_download_progress_value.setOnClickListener(this);
		pb_download_progress.setOnClickListener(this);
	}

	private void downloadSuccess(File file) {//下载成功之后
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed because context may not be an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
		download_task.cancel(true);
		download_task = null;
		dismiss();
		cancel();
	}

	private void downloadFail() {//下载失败
		bt_cancel.setText("点击重试");
		iscancle = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel://取消或者重新开始下载
			if (iscancle) {
				download_task.cancel(true);
				download_task = null;
				dismiss();
				cancel();
			} else {
				// A new task starts only when the previous one ended without being cancelled. In
				// either case the button returns to cancel mode.
				if (!download_task.isCancelled()) {
					download_task = new DownLoadTask(context);
					download_task.execute(download_url);

				}
				iscancle = true;
				bt_cancel.setText("取消");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下载最新的客户端
	 * 
	 */
	private class DownLoadTask extends AsyncTask<String, Integer, Boolean> {

		private Context context;

		public DownLoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {//调用execute(String...)之后被触发
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {// 正在执行
			HttpClient httpClient = new DefaultHttpClient();
			System.out.println("下载url：" + params[0]);
			HttpGet httpGet = new HttpGet(params[0]);

			try {

				HttpResponse response = httpClient.execute(httpGet);// 执行GET方法
				final HttpEntity entity = response.getEntity();
				final long length = entity.getContentLength();// 获取文件大小
				final InputStream is = entity.getContent();
				load_file = new File(Environment.getExternalStorageDirectory(), UPDATE_SERVERAPK);

				if (load_file.exists()) {
					load_file.delete();
				}
				if (null != is) {// 采用文件缓存输出，以减少内存的压力
					FileOutputStream fileOutputStream = new FileOutputStream(load_file);
					byte[] buf = new byte[1024];
					int ch = -1;
					int count = 0;
					while ((ch = is.read(buf)) != -1 && iscancle) {// 每次最多读1024个字节
						fileOutputStream.write(buf, 0, ch);
						count += ch;
						// Uses long arithmetic so count * 100 cannot overflow int on files over
						// about 21 MB. For example, 512000 bytes of 1024000 gives 512000 * 100 /
						// 1024000 = 50.
						publishProgress((int) (count * 100L / length));
					}
					is.close();
					if (null != fileOutputStream) {// 关闭流
						fileOutputStream.flush();
						fileOutputStream.close();
					}

					// Reached after the loop ends, either at end of stream or when iscancle turns
					// false. A null stream falls through to return false.
					return true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != httpClient) {
					// Runs on every path, releasing the connection whether the download returned
					// normally or threw.
					httpClient.getConnectionManager().shutdown();
				}
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {// doInBackground执行publishProgress时触发，值由参数控制
			super.onProgressUpdate(values);
			tv_download_progress_value.setText(values[0] + "%");
			pb_download_progress.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {// doInBackground执行之后执行，根据其返回值处理结果
			super.onPostExecute(result);
			// Runs on the main thread. AsyncTask skips it for a cancelled task, so cancelling from
			// the button never triggers install or the retry label.
			if (result) {
				System.out.println("下载成功");
				downloadSuccess(load_file);
			} else {
				System.out.println("下载失败");
				downloadFail();
			}

		}
	}

}

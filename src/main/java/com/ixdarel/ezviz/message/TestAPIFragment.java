/*
 * Test screen for the Ezviz open API. On setup it reads an alarm message from the host activity's
 * intent and shows the server info as JSON in an edit text. It also arms a button that looks up
 * cloud recordings around that alarm. The lookup runs on an AsyncTask and writes its JSON result
 * into the same edit text that first held the server info, replacing it.
 */
package com.ixdarel.ezviz.message;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseFragment;
import com.videogo.exception.BaseException;
import com.videogo.main.ServerInfo;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.req.GetCameraInfoList;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.List;

public class TestAPIFragment extends BaseFragment {
	EzvizAPI mEzvizAPI;
	
	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The API instance is fetched during inflation so it is set before initView uses it.
		mEzvizAPI = EzvizAPI.getInstance();
		View view = inflater.inflate(R.layout.fragment_test_api, container, false);
		return view;
	}

	EditText mServerInfoView;
	EditText mCameraListView;
	
	@Override
	protected void initView(View view) {
		String alarmString = getActivity().getIntent().getStringExtra("alarmInfo");
    	Log.i("MESSAGE",alarmString);
    	// Declared final so the click listener can capture it; the button reads its alarm start
    	// time and its camera id.
    	final AlarmMessage  alarmMsg  = AlarmMessage.fromString(alarmString);
		getServerInfo(view);
		
		View testCloudFile = view.findViewById(R.id.test_cloud_file);
		testCloudFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EzvizApplication.getApplication().getCameraList();
				Calendar.getInstance();
				toastMsg(alarmMsg.toString());
				// 查询报警开始前5秒到之后115秒的云存储录像
				Calendar playbackStart = Utils.parseTimeToCalendar(alarmMsg.getAlarm().getAlarmStart());
				// The window runs from 5 seconds before the alarm start to 120 seconds after that
				// point, which is 115 seconds after the alarm: an alarm at 10:00:00 gives 09:59:55
				// to 10:01:55.
				playbackStart.add(Calendar.SECOND, -5);
				// The end is a clone because Calendar.add changes the object in place; adding to
				// playbackStart itself would move the start as well.
				Calendar playbackEnd = (Calendar) playbackStart.clone();
				playbackEnd.add(Calendar.SECOND, 120);
				getPlaybackVideoList(alarmMsg.getCamera().getCameraId(), playbackStart, playbackEnd);
				
			}
		});
		
	}
	
	private void getServerInfo(View view) {
		ServerInfo serverInfo;
		mServerInfoView = (EditText) view.findViewById(R.id.server_info);
		// A BaseException only prints its trace, leaving the text field as it was.
		try {
			serverInfo = mEzvizAPI.getServerInfo();
			
			// A null result also leaves the field unchanged.
			if(serverInfo != null) {
				mServerInfoView.setText(JSON.toJSONString(serverInfo));
			}
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	private void getCameraInfoList() {
		
		GetCameraInfoList getCameraInfoList = new GetCameraInfoList();
		getCameraInfoList.setPageSize(10);
		getCameraInfoList.setPageStart(0);
		
		try {
			mEzvizAPI.getCameraInfoList(getCameraInfoList);
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}
	
	private void getDeviceList() {
		
	}
	
	private void getPlaybackVideoList(final String cameraId, final Calendar playbackStart, final Calendar playbackEnd) {
		AsyncTask<String, Void, List<CloudFile>> taskGetVideo = new AsyncTask<String, Void, List<CloudFile>>() {	
			@Override
			protected List<CloudFile> doInBackground(String... params) {
				// Stays null if the API call throws, and that null is what onPostExecute then
				// serializes.
				List<CloudFile> cloudFileList = null;
				try {
		    		GetCloudFileList apiParam = new GetCloudFileList();
		    		apiParam.setCameraId(cameraId);
		    		apiParam.setStartTime(Utils.calendar2String(playbackStart));
		    		apiParam.setEndTime(Utils.calendar2String(playbackEnd));
		    		// A page size of 10000 starting at page 0 asks for the whole time window in a
		    		// single page.
		    		apiParam.setPageSize(10000);
		    		apiParam.setPageStart(0);
		    		
		    		cloudFileList = EzvizAPI.getInstance().getCloudFileList(
		    				apiParam);
		        } catch (BaseException e) {
		            e.printStackTrace();
		        }
				return cloudFileList;
			}
			
			@Override
			protected void onPostExecute(List<CloudFile> videoList) {
				super.onPostExecute(videoList);
				// onPostExecute runs on the UI thread, so it can update the view; the recordings
				// overwrite the server info text.
				mServerInfoView.setText(JSON.toJSONString(videoList));
			}
		};
		taskGetVideo.execute("PLAYBACK_VIDEO");
	}
}

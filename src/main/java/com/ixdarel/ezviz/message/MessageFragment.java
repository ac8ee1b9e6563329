/*
 * Builds the message tab: a title bar, click handlers that open the alarm, system message, consult
 * and share-response screens, and two background loads that fill in the summary rows. initView
 * assigns every view field and only then calls initAlarmData. initAlarmData runs an AsyncTask that
 * asks MessageManager for the alarms of the last seven days and shows the first one's name, then
 * starts initInfor. initInfor loads the camera list off the UI thread and, on the UI thread, posts
 * the first camera's id through mHttpProvider, whose reply reveals the alarm and info rows and
 * sets the info title.
 */
package com.ixdarel.ezviz.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.base.BaseFragment;
import com.ixdarel.ezviz.camera.ConsultActivity;
import com.ixdarel.ezviz.camera.ShareResponseActivity;
import com.ixdarel.ezviz.common.TitleBar;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZAlarmInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.resp.AlarmInfo;
import com.videogo.openapi.bean.resp.CameraInfo;

import java.util.List;

public class MessageFragment extends BaseFragment{
	private RelativeLayout mLayout;
	private ProgressBar mProgressBar;
	private TextView newInfo,newTime,inforTv;
	private ImageView iv_message_video_error;
	private RelativeLayout alarm_message,infor_message;
	AlarmInfo alarminfo;
	CameraInfo mCamera;
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false keeps the inflater from attaching the view to container; the fragment
		// framework adds the returned view itself.
		View view=inflater.inflate(R.layout.fragment_message_menu, container,false);
		return view;
	}

	@Override
	protected void initView(View view) {
		TitleBar mTitleBar = new TitleBar(view); 
		mTitleBar.setTitle("消息"); 
		mTitleBar.showNextButton(false);
		mTitleBar.showBackButton(false);
		
		// These four views are looked up only to attach click listeners; the rows that the loads
		// update get their own fields below.
		View mAlarmBtn = view.findViewById(R.id.alarm_message);
		View mNotifyBtn = view.findViewById(R.id.notify_message);
		View infor = view.findViewById(R.id.infor_message);
		View service = view.findViewById(R.id.custom_service);
		
		newInfo=(TextView)view.findViewById(R.id.new_alarminfo);
		newTime=(TextView)view.findViewById(R.id.new_alarm_time);
		inforTv=(TextView)view.findViewById(R.id.infor_title_tv);
		mProgressBar = (ProgressBar)view.findViewById(R.id.pb_msg);
		// mLayout is the refresh area that the successful reply in initInfor hides when it reveals
		// the message rows.
		mLayout = (RelativeLayout)view.findViewById(R.id.alarm_msg_refresh);
		alarm_message=(RelativeLayout)view.findViewById(R.id.alarm_message);
		infor_message=(RelativeLayout)view.findViewById(R.id.infor_message);
		iv_message_video_error=(ImageView)view.findViewById(R.id.iv_message_video_error);
		mAlarmBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AlarmMessageActivity.class);
				startActivity(intent);
			}});
		mNotifyBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
				startActivity(intent);
			}});
		infor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ConsultActivity.class);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.rl_share_request).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShareResponseActivity.class));
			}
		});
		service.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Runs last so every field the async callbacks touch is already assigned when they fire.
		initAlarmData();
	}
	
	public void initAlarmData(){

		AsyncTask<String, Void, List<EZAlarmInfo>> taskGetMessage = new AsyncTask<String, Void, List<EZAlarmInfo>>() {
			@Override
			protected List<EZAlarmInfo> doInBackground(
					String... params) {
				// The boolean selects the window from midnight seven days ago to the end of today,
				// with up to 20 alarms; on an SDK exception the manager returns an empty list, not
				// null.
				List<EZAlarmInfo> list = MessageManager.getInstance().getAlarmMessage(true);
				return list;
			}
			@Override
			protected void onPostExecute(List<EZAlarmInfo> result) {
				super.onPostExecute(result);	
				EZAlarmInfo info = null;
				// A null or empty result leaves newInfo with its layout text; only the first alarm
				// in the list is shown.
				if (result != null && !result.isEmpty()) {
					info = result.get(0);		
				}
				if (info != null) {
					// The alarm name is shown with a fixed suffix appended.
					newInfo.setText(info.getAlarmName()+"发生警报");
				}
			}
		};
		// The string argument is never read by doInBackground.
		taskGetMessage.execute("LOAD_MESSAGE");
		// Starts right after the alarm task is queued, without waiting for its result.
		initInfor();
	}
	/**
	 * Fetches up to 10 cameras, then asks the server for the info of the first one; nothing is
	 * requested when there are no cameras, and the progress bar stops.
	 */
	private void initInfor(){
		AsyncTask<String, Void, List<EZCameraInfo>> list = new AsyncTask<String, Void, List<EZCameraInfo>>() {
			@Override
			protected List<EZCameraInfo> doInBackground(String... params) {
				List<EZCameraInfo> list = null;
				try {
					// A BaseException leaves the list null, which onPostExecute treats like an
					// empty list: the progress bar stops and the rows stay hidden.
					list = EZOpenSDK.getInstance().getCameraList(0, 10);
				} catch (BaseException e) {
					e.printStackTrace();
				}
				return list;
			}
			protected void onPostExecute(List<EZCameraInfo> result) {
				super.onPostExecute(result);	
				// Prints the camera list to standard output before it is checked.
				System.out.println(result);
				if(result!=null && !result.isEmpty()){
					JSONObject object=new JSONObject();
					// Only the first camera of the page of up to 10 is sent to the server.
					object.put("cameraId",result.get(0).getCameraId());
					mHttpProvider.getNewInfo(object, new HttpResponseHandler() {
						
						@Override
						public void failed(int statusCode, String content) {
							// A failure stops the progress bar; showing the tab again retries.
							mProgressBar.setVisibility(View.GONE);
						}
						
						@Override
						public void complete(JSONObject result) {
							// The alarm and info rows become visible only here; until a successful
							// response the refresh layout stays on screen.
							mLayout.setVisibility(View.GONE);
							mProgressBar.setVisibility(View.GONE);
							infor_message.setVisibility(View.VISIBLE);
							alarm_message.setVisibility(View.VISIBLE);
							// If the reply has no "entity" object, inforTv keeps its previous
							// text, though the rows are still revealed.
							JSONObject obj=result.getJSONObject("entity");
							if(obj!=null){
								inforTv.setText(obj.getString("title"));
							}
						}
					});
				} else {
					mProgressBar.setVisibility(View.GONE);
				}
			}
		};
		list.execute("LOAD_CAMERA");
	}
}

/*
 * Binds a two-type list from ListItem entries, where getType() picks the layout and getObject()
 * supplies the data. Type 0 rows show an alarm box as an EZDeviceInfo, with radio buttons for its
 * defence mode. Type 1 rows show an EZCameraInfo with its online state, share state and a snapshot
 * that loads asynchronously. A mode click goes through setDeviceDefence, which blocks the screen
 * with a wait dialog, asks CameraManager to apply the mode and restores the earlier selection if
 * that fails. Camera buttons carry their row position in a tag, and one shared listener passes
 * their clicks to the OnCameraClickListener.
 */
package com.ixdarel.ezviz.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdarel.ezviz.alarmbox.AlarmBoxActivity;
import com.ixdarel.ezviz.saiying.CameraManager;
import com.ixdarel.ezviz.saiying.ImageManager;
import com.ixdarel.ezviz.saiying.SaiyingCallback;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.WaitDialog;

/**
 * 设备列表显示视图适配器
 */
public class DeviceAndCameraListAdapter extends ArrayAdapter<ListItem>
{
	/**
	 * Shared image loader singleton; it displays snapshot files or URLs once CameraManager returns
	 * them.
	 */
	private ImageManager mImageMgr;
	private Context mContext = null;
	/**
	 * Stays null until setCameraOnClickListener is called, and camera button clicks are ignored
	 * while it is null.
	 */
	private OnCameraClickListener mCameraListener;
	/**
	 * Position is the row index that getView stored in the clicked view's tag.
	 */
	public static interface OnCameraClickListener
	{
		public void onPlayClick(BaseAdapter adapter, View view, int position);

		public void onPopWindowClick(BaseAdapter adapter, View view, int position);
	}

	/**
	 * Resource 0 is passed to the superclass because getView inflates its own layout for each view
	 * type.
	 */
	public DeviceAndCameraListAdapter(Context context)
	{
		super(context, 0);
		mContext = context;
		mImageMgr = ImageManager.getInstance();
	}

	public void setCameraOnClickListener(OnCameraClickListener listener)
	{
		mCameraListener = listener;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Positions past getCount() fall back to the superclass type, so only in-range items are
		// looked up; types 0 and 1 must stay below getViewTypeCount().
		return position < getCount()? getItem(position).getType() : super.getItemViewType(position);
		
	}

	/**
	 * The value 2 matches the case 0 and case 1 branches in getView. ListView only hands back a
	 * convertView of the same type, which is what makes the holder casts from getTag safe.
	 */
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int viewType = getItemViewType(position);
		ViewHolder holder;
		ViewHolderDevice deviceHolder;
	    final int checkedRadioButtonId ;
		// Types other than 0 and 1 return convertView as it came in, which may be null.
		switch (viewType)
		{
			case 0:
				if (convertView == null)
				{
					deviceHolder = new ViewHolderDevice();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.device_box_item, parent, false);
					deviceHolder.ll_alarm_box = (LinearLayout) convertView.findViewById(R.id.ll_alarm_box);
					deviceHolder.iv_alarm_box = (ImageView) convertView.findViewById(R.id.iv_alarm_box);
					deviceHolder.tv_alarm_box = (TextView) convertView.findViewById(R.id.tv_alarm_box);
					deviceHolder.rg_device_mode = (RadioGroup) convertView.findViewById(R.id.rg_device_mode);
					deviceHolder.rb_home_mode = (RadioButton) convertView.findViewById(R.id.rb_home_mode);
					deviceHolder.rb_out_mode = (RadioButton) convertView.findViewById(R.id.rb_out_mode);
					deviceHolder.rb_sleep_mode = (RadioButton) convertView.findViewById(R.id.rb_sleep_mode);
		
					// The holder goes under the tag_alarm_box key, so camera rows can use their
					// own key on recycled views.
					convertView.setTag(R.id.tag_alarm_box, deviceHolder);
				}
				else
				{
					deviceHolder = (ViewHolderDevice) convertView.getTag(R.id.tag_alarm_box);
				}
	
				deviceHolder.ll_alarm_box.setTag(Integer.valueOf(position));
	
				// For type 0 items, getObject() must return an EZDeviceInfo.
				final EZDeviceInfo ezDeviceInfo = (EZDeviceInfo) getItem(position).getObject();
				// The listener is set again on every bind so that it captures this row's device
				// and not the one a recycled view showed before.
				deviceHolder.ll_alarm_box.setOnClickListener(new View.OnClickListener()
				{
	
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(mContext, AlarmBoxActivity.class);
						intent.putExtra("com.videogo.EXTRA_DEVICE_ID", ezDeviceInfo.getDeviceSerial());
						mContext.startActivity(intent);
					}
				});
				deviceHolder.tv_alarm_box.setText(ezDeviceInfo.getDeviceName());
				// Codes map as 0 sleep, 8 home and 16 out. Any other value checks nothing, so the
				// group keeps whatever check the recycled view already had.
				int isDefence = ezDeviceInfo.getIsDefence();
				if(isDefence == 0){
					deviceHolder.rb_sleep_mode.setChecked(true);
				}else if(isDefence == 8){
					deviceHolder.rb_home_mode.setChecked(true);
				}else if(isDefence == 16){
					deviceHolder.rb_out_mode.setChecked(true);
				}
				// 记住当前选中项，设置失败时恢复
				checkedRadioButtonId = deviceHolder.rg_device_mode.getCheckedRadioButtonId();
				// Final copy so the anonymous listeners below can capture the holder.
				final ViewHolderDevice device = deviceHolder;
				// Each button sends its own code (0, 8 or 16) along with the checked id captured
				// at bind time. The click has already checked the button before the server
				// replies.
				deviceHolder.rb_sleep_mode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setDeviceDefence(device.rg_device_mode, checkedRadioButtonId,ezDeviceInfo.getDeviceSerial(),0);
					}
				});	
				
				deviceHolder.rb_home_mode.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setDeviceDefence(device.rg_device_mode,checkedRadioButtonId,ezDeviceInfo.getDeviceSerial(),8);
					}
				});	
				deviceHolder.rb_out_mode.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						setDeviceDefence(device.rg_device_mode,checkedRadioButtonId,ezDeviceInfo.getDeviceSerial(),16);
					}
				});	
				break;
			case 1:
				if (convertView == null)
				{
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.cameralist_small_item_news, parent, false);

					holder.snapshot = (ImageView) convertView.findViewById(R.id.snapshot_image);
					holder.iconIv = (ImageView) convertView.findViewById(R.id.item_icon_news);
					holder.playBtn = convertView.findViewById(R.id.item_icon_area_playvideo);

					holder.offlineBtn = (ImageView) convertView.findViewById(R.id.item_offline_news);
					holder.offlineBgBtn = (ImageView) convertView.findViewById(R.id.offline_bg_news);

					holder.cameraNameTv = (TextView) convertView.findViewById(R.id.camera_name_tv_news);
					holder.cameraPopBtn = (ImageButton) convertView.findViewById(R.id.camera_popwindow_btn_news);
					holder.activity_detector = convertView.findViewById(R.id.activity_detector);
					holder.cameraFromTv = (TextView) convertView.findViewById(R.id.tv_camera_popwindow_news);

					// The listeners are attached only once, at inflation, because the shared
					// listener reads the row from the tag, which is refreshed on each bind.
					holder.playBtn.setOnClickListener(mCameraOnClickListener);
					holder.cameraPopBtn.setOnClickListener(mCameraOnClickListener);
					holder.cameraFromTv.setOnClickListener(mCameraOnClickListener);

					convertView.setTag(R.id.tag_camera, holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag(R.id.tag_camera);
				}

				// Positions are rewritten on each bind so a recycled view reports its current row
				// and not its old one.
				holder.playBtn.setTag(Integer.valueOf(position));
				holder.cameraPopBtn.setTag(Integer.valueOf(position));
				holder.cameraFromTv.setTag(Integer.valueOf(position));

				// If this is null, the row keeps the recycled view's old content unchanged.
				EZCameraInfo cameraInfo = (EZCameraInfo) getItem(position).getObject();
				if (cameraInfo != null)
				{

					// Online status 0 counts as offline and shows both offline overlays.
					if (cameraInfo.getOnlineStatus() == 0)
					{
						holder.offlineBtn.setVisibility(View.VISIBLE);
						holder.offlineBgBtn.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.offlineBtn.setVisibility(View.GONE);
						holder.offlineBgBtn.setVisibility(View.GONE);
					}

					holder.cameraNameTv.setText(cameraInfo.getCameraName());
					holder.iconIv.setVisibility(View.INVISIBLE);
					// Share status 2 marks a camera shared from elsewhere. The popup button and
					// detector icon are hidden, and a "from a shared device" label is shown
					// instead.
					if (cameraInfo.getShareStatus() == 2)
					{
						holder.activity_detector.setVisibility(View.GONE);
						holder.cameraPopBtn.setVisibility(View.GONE);
						holder.cameraFromTv.setText("来自分享设备");
						holder.cameraFromTv.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.cameraPopBtn.setVisibility(View.VISIBLE);
						holder.cameraFromTv.setVisibility(View.GONE);
						// Defence value 1 shows the motion-detector indicator.
						holder.activity_detector.setVisibility(cameraInfo.getDefence() == 1? View.VISIBLE : View.GONE);
					}
					// 抓拍图
					holder.snapshot.setBackgroundResource(R.drawable.notify_bg);
					// Without a network only the placeholder background is set, and no snapshot is
					// requested.
					if (ConnectionDetector.isNetworkAvailable(mContext))
					{
						getCameraSnapshotTask(cameraInfo, holder.snapshot);
					}
				}
				break;
			default:
				break;
		}
		return convertView;
	}
	
	/**
	 * The callback keeps the ImageView reference; a keyed tag marks the latest request so a late
	 * result is not shown on a view that has since been recycled for another row.
	 */
	public void getCameraSnapshotTask(EZCameraInfo cameraInfo, final ImageView image)
	{
		CameraManager cameraMgr = CameraManager.getInstance();
		// A new token is made for each request, and the newest call overwrites the tag. For
		// example, if a view bound to row 3 is rebound to row 7, the late callback from row 3
		// finds row 7's token and is dropped.
		final Object requestToken = new Object();
		image.setTag(R.id.tag_camera, requestToken);
		SaiyingCallback<String> onGetSnapshot = new SaiyingCallback<String>()
		{

			@Override
			public void complete(String fileName, int errCode, String message)
			{
				// A null fileName, as when the request fails, is ignored. The tag is compared by
				// identity, not with equals.
				if (fileName != null && image.getTag(R.id.tag_camera) == requestToken)
				{
					// 本地文件路径需加 file:// 前缀
					String fileNameActual = fileName.indexOf("http://") != 0 && fileName.indexOf("https://") != 0?
						"file://" + fileName : fileName;
					mImageMgr.displayImage(fileNameActual, image);
				}
			}
		};
		// The callback runs when CameraManager completes, possibly after the row has scrolled
		// away.
		cameraMgr.getCameraSnapshot(cameraInfo.getCameraId(), onGetSnapshot);
	}

	/**
	 * Only the popup and play button ids are dispatched. Clicks on cameraFromTv reach the default
	 * branch and do nothing.
	 */
	private View.OnClickListener mCameraOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (mCameraListener != null)
			{
				// The tag is the Integer position set in getView.
				int position = (Integer) v.getTag();

				switch (v.getId())
				{
					case R.id.camera_popwindow_btn_news:
					{
						mCameraListener.onPopWindowClick(DeviceAndCameraListAdapter.this, v, position);
					}
						break;
					case R.id.item_icon_area_playvideo:
					{
						mCameraListener.onPlayClick(DeviceAndCameraListAdapter.this, v, position);
					}
						break;
					default:
						break;
				}
			}
		}
	};
    /**
     * A non-cancelable wait dialog keeps the user from making more changes until the callback
     * arrives. checkedId is the group's selection from the last bind, used to undo the click.
     */
    private void setDeviceDefence(final RadioGroup rg,final int checkedId ,String serial ,final int defence){
		final Dialog mWaitDialog = new WaitDialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
	    mWaitDialog.setCancelable(false);
	    mWaitDialog.show();
	    SaiyingCallback<Boolean> callback = new SaiyingCallback<Boolean>() {
			
			@Override
			public void complete(Boolean data, int err, String msg) {
				 // The dialog is dismissed first, whatever the outcome.
				 mWaitDialog.dismiss();
				// On any error code other than ECAMERA_SUCCEED, the button for checkedId is
				// re-checked to undo the click, and a toast asks the user to check that the alarm
				// box is online.
				if(err == CameraManager.ECAMERA_SUCCEED.intValue()){
					if(defence == 0){
						ToastUtil.toastMessage("睡眠模式已经开启成功");
					}else if(defence == 8){
						ToastUtil.toastMessage("在家模式已经开启成功");
					}else if(defence == 16){
						ToastUtil.toastMessage("外出模式已经开启成功");
					}
				}else{
					((RadioButton)rg.findViewById(checkedId)).setChecked(true);
					ToastUtil.toastMessage("修改设备防护模式失败,请检查报警盒子是否在线");
				}
			}
		};
		CameraManager.getInstance().setDeviceDefenceMode(serial, defence, callback);
    }  
	/**
	 * Holder for camera-row views, stored under the tag_camera key.
	 */
	public static class ViewHolder
	{
		public ImageView snapshot;
		public ImageView iconIv;
		public View playBtn;
		public ImageView offlineBtn;
		public ImageView offlineBgBtn;
		public TextView cameraNameTv;
		public ImageButton cameraPopBtn;
		public View activity_detector;
		public TextView cameraFromTv;
	}

	 /**
	  * Holder for alarm-box row views, stored under the tag_alarm_box key.
	  */
	 public static class ViewHolderDevice{
		public ImageView iv_alarm_box;
		public TextView tv_alarm_box;
		public LinearLayout ll_alarm_box;
		public RadioGroup rg_device_mode;
		public RadioButton rb_home_mode;
		public RadioButton rb_out_mode;
		public RadioButton rb_sleep_mode;
	}
}

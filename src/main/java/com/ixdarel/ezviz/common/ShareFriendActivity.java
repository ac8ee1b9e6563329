/*
 * Collects the settings for sharing a camera's video and submits the share request after an SMS
 * code step. initViews binds the form fields, then initData loads the camera passed in the intent
 * and shows its cover image, and then the hours, channel-type and SMS popups are built. Field taps
 * open an address search activity, a date-time dialog or a popup, and each writes its choice into
 * a member field. The next button validates the form and opens the SMS popup, whose OK button
 * passes the entered code to shareSquare, which posts the request.
 */
package com.ixdarel.ezviz.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpDataProvider;
import com.ixdarel.ezviz.saiying.HttpEzvizHandler;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Date;

public class ShareFriendActivity extends BaseActivity {
	protected final static String TAG = "ShareSquareActivity";

	protected TextView mShareSquareName;
	protected ImageButton mShareSquareCover;
	protected TextView mShareSquareAddress;
	protected TextView mShareSquareStart;
	protected TextView mShareSquareHours;
	protected TextView mShareSquareType;
	protected CheckBox mShareSquareSound;
	protected View mLayoutContainer;

	/**
	 * Camera passed in by the launching intent; shareSquare takes the camera id, device serial and
	 * camera number from it.
	 */
	private CameraInfo mCameraInfo = null;
	protected HttpDataProvider mHttpProvider = null;
	protected PopupWindow mShareHoursPopupWindow;
	protected PopupWindow mShareTypePopupWindow;
	protected PopupWindow mShareSmsPopupWindow;
	/**
	 * Mirrors the sound check box and is sent as isOpenSound, 1 or 0.
	 */
	protected boolean mShareSoundOpened = false;

	/**
	 * Request code used when starting the address search activity.
	 */
	public static Integer REQUEST_CODE_ADDRESS = 1;

	/**
	 * Channel object chosen in the type popup; shareSquare reads its channelName and channelCode,
	 * and showShareSmsPopupWindow blocks the SMS step while it is null.
	 */
	protected JSONObject mShareTypeSelected = null;
	/*
	 * 分享时长（小时），-1 表示永久
	 */
	protected Integer mShareHoursSelected = 0;
	/**
	 * Set by the date-time dialog's confirm callback.
	 */
	protected Date mShareStartSelected = null;
	/**
	 * Filled from the address result; both coordinates must be non-null before the SMS popup
	 * opens.
	 */
	protected Double mShareSquareLat = null;
	protected Double mShareSquareLon = null;
	
	private ImageLoader mImageLoader;
	/**
	 * Only the completion callback acts: a non-null bitmap loaded for an ImageView is set on that
	 * view and the view is made visible, while start, failure and cancel are ignored.
	 */
	private final ImageLoadingListener mImgLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String uri, View view) {
		}

		@Override
		public void onLoadingFailed(String uri, View view, FailReason reason) {
		}

		@Override
		public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
			if (view != null && view instanceof ImageView && loadedImage != null) {
				System.out.println("图片下载完成" + uri);
				ImageView imgView = ((ImageView) view);
				imgView.setImageBitmap(loadedImage);
				imgView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadingCancelled(String uri, View view) {
		}
	};

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_share_square);
	}

	@Override
	protected void initViews() {
		setTitle("分享到直播");
		showNextButton("完成");
		mShareSquareName = (TextView) findViewById(R.id.share_square_name);
		mShareSquareCover = (ImageButton) findViewById(R.id.share_square_cover);
		mShareSquareAddress = (TextView) findViewById(R.id.share_square_address);
		mShareSquareStart = (TextView) findViewById(R.id.share_square_start);
		mShareSquareHours = (TextView) findViewById(R.id.share_square_hours);
		mShareSquareType = (TextView) findViewById(R.id.share_square_type);
		mShareSquareSound = (CheckBox) findViewById(R.id.share_square_sound);
		mLayoutContainer = findViewById(R.id.share_square_container);
		addClickListener(mShareSquareName);
		addClickListener(mShareSquareCover);
		addClickListener(mShareSquareAddress);
		addClickListener(mShareSquareStart);
		addClickListener(mShareSquareHours);
		addClickListener(mShareSquareSound);
		addClickListener(mShareSquareType);
		// initData must run at this point: it assigns mHttpProvider, which
		// initShareTypePopupWindow uses right after to fetch the channel list, and it loads the
		// cover into mShareSquareCover, found above.
		initData();
		addBackButton();
		initShareHoursPopupWindow();
		initShareTypePopupWindow();
		initShareSmsPopupWindow();
		initShareSoundCheckBox();
	}

	protected void initShareSoundCheckBox() {
		mShareSquareSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mShareSoundOpened = isChecked;
			}

		});
	}

	/**
	 * Builds the channel-type picker once; tapping an entry stores its data, copies its
	 * channelName into the type field and closes the popup.
	 */
	protected void initShareTypePopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View contentView = inflater.inflate(
				R.layout.popup_window_share_type, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		View cancel = contentView.findViewById(R.id.share_type_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		ListView hoursList = (ListView) contentView
				.findViewById(R.id.share_type_list);
		final ShareTypeListAdapter adapter = new ShareTypeListAdapter(
				getBaseContext(), R.layout.share_square_item);
		adapter.setOnSelectedListener(new ShareTypeListAdapter.OnSelectedListener() {

			@Override
			public void onSelected(View listItem, int position) {
				// Each adapter item is a CheckWrapper whose data is the channel JSON object; if
				// that data is null the type field keeps its old text.
				mShareTypeSelected = (JSONObject) ((CheckWrapper) adapter.getItem(position))
						.getData();
				if (mShareTypeSelected != null) {
					mShareSquareType.setText(mShareTypeSelected
							.getString("channelName"));
				}
				popupWindow.dismiss();
			}

		});
		hoursList.setAdapter(adapter);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareTypePopupWindow = popupWindow;
		// The channel list is requested when the popup is built, not when it is shown, so entries
		// reach the adapter once the response arrives; the response's data array is added as it
		// is.
		mHttpProvider.getSquareColumn(new HttpEzvizHandler() {
			@Override
			public void ezvizComplete(JSONObject response) {
				JSONArray items = response.getJSONArray("data");
				adapter.addAll(items);
			}
		});
	}

	/**
	 * Confirmation popup: "send" requests the SMS code, OK dismisses the window and posts the
	 * share request, and cancel only dismisses the window.
	 */
	protected void initShareSmsPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		final View contentView = inflater
				.inflate(R.layout.popup_window_share_sms, null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// Final copy so the anonymous listeners below can dismiss this window.
		final PopupWindow shareSmsPopupWindow = popupWindow;
		View cancel = contentView.findViewById(R.id.share_sms_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareSmsPopupWindow.dismiss();
			}
		});
		View sendSms = contentView.findViewById(R.id.share_sms_send);
		sendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests an SMS code; a response code of 200 counts as sent, and anything else,
				// including a missing code, shows the failure toast.
				mHttpProvider.getShareSms(new HttpEzvizHandler() {
					@Override
					public void ezvizComplete(JSONObject response) {
						if (Integer.valueOf(200).equals(response.getInteger("code"))) {
							toastMsg("发送成功");
						} else {
							toastMsg("发送失败");
						}
					}
				});
			}
		});

		View shareSubmit = contentView.findViewById(R.id.share_sms_ok);
		shareSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the request goes out, and the code field is read
				// at click time, so the last text typed is what gets sent.
				shareSmsPopupWindow.dismiss();
				shareSquare(((EditText) contentView.findViewById(R.id.share_sms_code)).getText()
						.toString());
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareSmsPopupWindow = popupWindow;
	}

	/**
	 * Builds the duration picker; a tap stores the chosen hour value and copies the row's label
	 * into the hours field.
	 */
	protected void initShareHoursPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View contentView = inflater.inflate(R.layout.popup_window_share_hours,
				null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		final PopupWindow shareHoursPopupWindow = popupWindow;
		View cancel = contentView.findViewById(R.id.share_hours_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareHoursPopupWindow.dismiss();
			}
		});
		ListView hoursList = (ListView) contentView
				.findViewById(R.id.share_hours_list);
		final ShareHoursListAdapter adapter = new ShareHoursListAdapter(
				getBaseContext(), R.layout.share_square_item);
		adapter.setOnSelectedListener(new ShareHoursListAdapter.OnSelectedListener() {

			@Override
			public void onSelected(View listItem, int position) {
				// position is the row index and getItem turns it into hours, for example row 0
				// gives -1 and row 3 gives 2.
				mShareHoursSelected = adapter.getItem(position);
				// listItem is the tapped TextView itself, and findViewById returns a view when its
				// own id matches, so this reads that row's label.
				TextView hourSelected = (TextView) listItem
						.findViewById(R.id.share_square_value);
				if (hourSelected != null) {
					mShareSquareHours.setText(hourSelected.getText());
				}
				shareHoursPopupWindow.dismiss();
			}

		});
		hoursList.setAdapter(adapter);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareHoursPopupWindow = popupWindow;
	}

	protected void showShareHoursPopupWindow() {
		// Both list popups are anchored at the bottom centre of the form container.
		mShareHoursPopupWindow
				.showAtLocation(mLayoutContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected void showShareTypePopupWindow() {
		mShareTypePopupWindow.showAtLocation(mLayoutContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	protected void showShareSmsPopupWindow() {
		// Checks run in the order title, coordinates, channel; the first missing one shows a toast
		// and the popup stays closed, which keeps shareSquare from reading a null channel.
		String videoTitle = ((EditText) findViewById(R.id.share_square_name))
				.getText().toString();
		if (videoTitle.isEmpty()) {
			toastMsg("请输入视频标题");
			return;
		}
		if (mShareSquareLat == null || mShareSquareLon == null) {
			toastMsg("请设置视频地址");
			return;
		}
		if (mShareTypeSelected == null) {
			toastMsg("请选择视频类别");
			return;
		}
		mShareSmsPopupWindow.showAtLocation(mLayoutContainer, Gravity.CENTER, 0, 0);
	}

	/**
	 * Reads the camera from the intent and picks a cover source: the stored snapshot for that
	 * camera id when the file exists, otherwise the camera's picture URL.
	 */
	private void initData() {
		mHttpProvider = EzvizApplication.gethttpDataProvider();
		EzvizAPI.getInstance();
		mImageLoader = ImageLoader.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			mCameraInfo = intent
					.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		}
		String imgPath = EzvizAPI.getInstance().getSnapshotPath(mCameraInfo.getCameraId());
		String imgUri;
		File imgFile = new File(imgPath);
		if(imgFile.exists()){
            imgUri = "file://" + imgPath;
        } else {
            imgUri = mCameraInfo.getPicUrl();
        }
		// With neither source available nothing is loaded and the cover is left as it is.
		if(!TextUtils.isEmpty(imgUri)){
            // Options cache the image in memory and on disk and honour EXIF orientation.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
            mImageLoader.displayImage(imgUri, mShareSquareCover, options, mImgLoadingListener);
        }
	}

	protected void getShareSquareAddress() {
		Intent intent = new Intent(this, AddressSearchActivity.class);
		// The chosen address comes back through onActivityResult.
		startActivityForResult(intent, REQUEST_CODE_ADDRESS);
	}

	protected void getShareSquareStart() {
		DateTimePickerDialog dateDialog = new DateTimePickerDialog(this, 0);
		dateDialog.setOnConfirmListener(new DateTimePickerDialog.OnConfirmListener() {

			@Override
			public void onConfirm(String date, Date time) {
				// The dialog supplies both a display string, shown in the start field, and the
				// matching Date kept in mShareStartSelected.
				Log.d(TAG, date);
				mShareSquareStart.setText(date);
				mShareStartSelected = time;
			}

		});
		dateDialog.show();
	}

	protected void getShareSquareHours() {
		showShareHoursPopupWindow();
	}

	protected void getShareSquareType() {
		showShareTypePopupWindow();
	}

	@Override
	public void onClick(View v) {
		// Only address, start, hours and type taps are handled here; the name, cover and sound
		// views are registered too but fall through to default.
		switch (v.getId()) {
		case R.id.share_square_address:
			getShareSquareAddress();
			break;
		case R.id.share_square_start:
			getShareSquareStart();
			break;
		case R.id.share_square_hours:
			getShareSquareHours();
			break;
		case R.id.share_square_type:
			getShareSquareType();
			break;
		default:
			break;
		}
	}

	@Override
	public void next() {
		// The title-bar button starts the submit flow by validating the form and opening the SMS
		// popup.
		showShareSmsPopupWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		// On RESULT_OK the returned extras supply latitude, longitude and the address text; other
		// results leave the earlier location unchanged.
		case RESULT_OK:
			Bundle extras = data.getExtras();
			mShareSquareLat = extras.getDouble("latitude");
			mShareSquareLon = extras.getDouble("longitude");
			String address = extras.getString("address");
			mShareSquareAddress.setText(address);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the share request from the camera, the title, the address and the chosen channel;
	 * timer fields are fixed so timerEnabled stays 0, and the SMS code is sent as validateCode.
	 */
	protected void shareSquare(String code) {
		JSONObject shareParam = new JSONObject();
		shareParam.put("validateCode", code);
		shareParam.put("cameraId", mCameraInfo.getCameraId());
		shareParam.put("deviceSerial", mCameraInfo.getDeviceSerial());
		shareParam.put("channelNo", mCameraInfo.getCameraNo());
		shareParam.put("title", mShareSquareName.getText().toString());
		// Channel fields come from mShareTypeSelected, which the gate in showShareSmsPopupWindow
		// ensures is set before this is reached from the OK button.
		shareParam.put("tag", mShareTypeSelected.getString("channelName"));
		shareParam.put("channel", mShareTypeSelected.getInteger("channelCode"));
		shareParam.put("isOpenSound", mShareSoundOpened ? 1 : 0);
		// Timer fields are fixed values, with timerEnabled left at 0.
		shareParam.put("timerEnabled", 0);
		shareParam.put("timerPeriod", "0,1,2,3,4,5,6");
		shareParam.put("timerStart", "00:00");
		shareParam.put("timerEnd", "n00:00");
		shareParam.put("thirdComment", "sayingShared");
		shareParam.put("coordinateType", "5");
		// Coordinates are the Doubles taken from the address result.
		shareParam.put("longitude", mShareSquareLon);
		shareParam.put("latitude", mShareSquareLat);
		HttpResponseHandler httpHandler = new HttpEzvizHandler() {
			@Override
			public void ezvizComplete(JSONObject response) {
				// Success needs a non-null response whose code is 200; a missing code or any other
				// value shows the failure toast.
				if (response != null && Integer.valueOf(200).equals(response.getInteger("code"))) {
					startShareStatusActivity();
				} else {
					toastMsg("分享失败");
				}
			}
		};
		mHttpProvider.shareSquare(httpHandler, shareParam);
	}

	protected void startShareStatusActivity() {
		// Called only after a successful share response; here it just shows a success toast.
		toastMsg("分享成功");
	}
}

/*
 * Collects what is needed to share one camera's live feed (title, description, category, length,
 * start time, address, sound flag) and submits it only after an SMS check code is entered.
 * initViews binds the views and calls initData, which must run before the popups are built because
 * the category popup fetches its list through mHttpProvider at build time. The three popups are
 * built once and shown on demand: category, length, and SMS code. The title bar's next button runs
 * the checks and opens the SMS popup, whose OK button calls shareSquare; a 200 reply toasts
 * success and closes the screen. The chosen category is shared between the category popup, the
 * checks and shareSquare.
 */
package com.ixdarel.ezviz.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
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
import com.ixdarel.ezviz.utils.CacheUtils;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.Date;

@SuppressLint("InflateParams")
public class ShareSquareActivity extends BaseActivity {
	protected static final String TAG = "ShareSquareActivity";
	/**
	 * Request code passed to startActivityForResult when the address picker is opened.
	 */
	public static Integer REQUEST_CODE_ADDRESS = 1;
	private EZCameraInfo mCameraInfo = null;
	protected HttpDataProvider mHttpProvider = null;
	protected View mLayoutContainer;
	protected PopupWindow mShareHoursPopupWindow;
	protected PopupWindow mShareSmsPopupWindow;
	protected PopupWindow mShareTypePopupWindow;
	protected TextView mShareSquareAddress;
	protected TextView mShareSquareHours;
	protected boolean mShareSoundOpened = false; // 是否打开声音
	/**
	 * JSON of the chosen category row; null until a row is tapped, and showShareSmsPopupWindow
	 * will not go on while it is null, so shareSquare can read channelName and channelCode from
	 * it.
	 */
	protected JSONObject mShareTypeSelected = null;
	/**
	 * Integer taken from the length adapter's tapped row; stays 0 until a row is picked.
	 */
	protected Integer mShareHoursSelected = 0;
	protected TextView mShareSquareName;
	/**
	 * Date from the start-time picker, stored with the text shown in mShareSquareStart.
	 */
	protected Date mShareStartSelected = null;
	protected ImageButton mShareSquareCover;
	protected TextView mShareSquareStart;
	protected TextView mShareSquareType;
	protected CheckBox mShareSquareSound;

	/**
	 * Both stay null until the address picker returns RESULT_OK, and shareSquare sends them as
	 * they are.
	 */
	protected Double mShareSquareLat = null;
	protected Double mShareSquareLon = null;
	private ImageLoader mImageLoader;

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_share_square);
	}

	/**
	 * The order matters: the findViewById calls come first because initData writes into the cover
	 * and address views, and initData comes before the popups because initShareTypePopupWindow
	 * calls mHttpProvider, which initData assigns.
	 */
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

		// click
		addClickListener(mShareSquareName);
		addClickListener(mShareSquareCover);
		addClickListener(mShareSquareAddress);
		addClickListener(mShareSquareStart);
		addClickListener(mShareSquareHours);
		addClickListener(mShareSquareSound);
		addClickListener(mShareSquareType);

		initData();
		addBackButton();
		initShareHoursPopupWindow();
		initShareTypePopupWindow();
		initShareSmsPopupWindow();

		initShareSoundCheckBox();
	}

	/**
	 * Mirrors the checkbox into mShareSoundOpened, which shareSquare sends as 1 or 0.
	 */
	protected void initShareSoundCheckBox() {
		mShareSquareSound
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mShareSoundOpened = isChecked;
					}
				});
	}

	/**
	 * Builds the category popup once; its list is filled later by the reply to getSquareColumn,
	 * and a tapped row stores that row's JSON and shows its channelName.
	 */
	@SuppressLint("InflateParams")
	protected void initShareTypePopupWindow() {
		final View popupView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.popup_window_share_type, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		// cancel
		View cancel = popupView.findViewById(R.id.share_type_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// share type list
		ListView typeList = (ListView) popupView
				.findViewById(R.id.share_type_list);
		final ShareTypeListAdapter adapter = new ShareTypeListAdapter(
				getBaseContext(), R.layout.share_square_item);
		adapter.setOnSelectedListener(new ShareTypeListAdapter.OnSelectedListener() {
			@Override
			public void onSelected(View view, int position) {
				// getItem gives the CheckWrapper for the row, and getData is the category JSON
				// loaded from the server.
				mShareTypeSelected = adapter.getItem(position).getData();
				if (mShareTypeSelected != null) {
					mShareSquareType.setText(mShareTypeSelected
							.getString("channelName"));
				}
				popupWindow.dismiss();
			}
		});
		typeList.setAdapter(adapter);

		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareTypePopupWindow = popupWindow;

		// Asked for while the popup is built, so the list is usually filled before the user opens
		// it; if the reply has no "data" array, adapter.addAll gets null and leaves the list
		// unchanged.
		mHttpProvider.getSquareColumn(new HttpEzvizHandler() {
			@Override
			public void ezvizComplete(JSONObject data) {
				JSONArray items = data.getJSONArray("data");
				adapter.addAll(items);
			}
		});
	}

	/**
	 * Builds the SMS popup: send asks the server for a code and locks the button for a countdown,
	 * and OK passes the typed code on to shareSquare.
	 */
	protected void initShareSmsPopupWindow() {
		final View popupView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.popup_window_share_sms, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT, true);

		// cancel
		View cancel = popupView.findViewById(R.id.share_sms_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// send
		View sendSms = popupView.findViewById(R.id.share_sms_send);
		// Runs for 60000 ms and ticks every 1000 ms, so the button shows a falling number of
		// seconds and unlocks after one minute.
		final TimeCount timeCounter = new TimeCount(60000, 1000);
		timeCounter.setClickable((Button) sendSms);
		sendSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The countdown starts before the request, so the button is locked whether or not
				// the send works.
				timeCounter.start();
				mHttpProvider.getShareSms(new HttpEzvizHandler() {
					@Override
					public void ezvizComplete(JSONObject data) {
						if (200 == data.getInteger("code")) {
							toastMsg("发送成功");
						} else {
							toastMsg("发送失败");
						}
					}
				});
			}
		});
		// ok
		View shareSubmit = popupView.findViewById(R.id.share_sms_ok);
		shareSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is read when OK is tapped; an empty field stops here with a prompt and
				// nothing is sent.
				String smsCode = ((EditText) popupView
						.findViewById(R.id.share_sms_code)).getText()
						.toString();
				if (smsCode.isEmpty()) {
					toastMsg("请输入短信验证码");
				} else {
					shareSquare(smsCode);
				}
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareSmsPopupWindow = popupWindow;
	}

	/**
	 * Builds the length popup: the tapped row's Integer goes to mShareHoursSelected, and the label
	 * is copied from the row's share_square_value TextView.
	 */
	protected void initShareHoursPopupWindow() {
		final View popupView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.popup_window_share_hours, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

		// cancel
		View cancel = popupView.findViewById(R.id.share_hours_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// share hours list
		ListView hoursList = (ListView) popupView
				.findViewById(R.id.share_hours_list);
		final ShareHoursListAdapter adapter = new ShareHoursListAdapter(
				getBaseContext(), R.layout.share_square_item);
		adapter.setOnSelectedListener(new ShareHoursListAdapter.OnSelectedListener() {
			@Override
			public void onSelected(View view, int position) {
				mShareHoursSelected = adapter.getItem(position);
				TextView hourSelected = (TextView) view
						.findViewById(R.id.share_square_value);
				if (hourSelected != null) {
					mShareSquareHours.setText(hourSelected.getText());
				}
				popupWindow.dismiss();
			}
		});
		hoursList.setAdapter(adapter);

		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.anmi_fade);
		mShareHoursPopupWindow = popupWindow;
	}

	/**
	 * Both list popups open at the bottom of mLayoutContainer; the SMS popup opens centred.
	 */
	protected void showShareHoursPopupWindow() {
		mShareHoursPopupWindow.showAtLocation(mLayoutContainer,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	protected void showShareTypePopupWindow() {
		mShareTypePopupWindow.showAtLocation(mLayoutContainer,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Checks title, then description, then category, and stops at the first one missing with its
	 * own prompt. Only when all three are set does the SMS popup open.
	 */
	protected void showShareSmsPopupWindow() {
		String videoTitle = ((EditText) findViewById(R.id.share_square_name))
				.getText().toString();
		if (videoTitle.isEmpty()) {
			toastMsg("请输入视频标题");
		} else {
			String videoDesc = ((EditText) findViewById(R.id.share_square_desc))
					.getText().toString();
			if (videoDesc.isEmpty()) {
				toastMsg("请输入视频描述");
			} else {
				if (mShareTypeSelected == null) {
					toastMsg("请选择视频类别");
				} else {
					mShareSmsPopupWindow
							.showAtLocation(mLayoutContainer, Gravity.CENTER, 0, 0);
				}
			}
		}
	}

	/**
	 * Gets the HTTP provider and the camera info from the launching intent, loads the cover image,
	 * and fills in the last saved address.
	 */
	private void initData() {
		mHttpProvider = EzvizApplication.gethttpDataProvider();
		EzvizAPI.getInstance();

		mImageLoader = ImageLoader.getInstance();

		Intent intent = getIntent();
		if (intent != null) {
			mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		}

		// 首先从本地寻找截图
		String filePath = EzvizAPI.getInstance().getSnapshotPath(
				mCameraInfo.getCameraId());
		String imageUrl = null;
		if (new File(filePath).exists()) {
			imageUrl = "file://" + filePath;
		} else {
			imageUrl = mCameraInfo.getPicUrl();
		}

		if (!TextUtils.isEmpty(imageUrl)) {
			// Caches in memory and on disk and honours EXIF rotation when showing the cover.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
			mImageLoader.displayImage(imageUrl, mShareSquareCover, options,
					mImgLoadingListener);
		}

		// 之前保存的地址
		String myAddress = CacheUtils.getString(getApplicationContext(),
				"share_square_address");
		if (!TextUtils.isEmpty(myAddress)) {
			mShareSquareAddress.setText(myAddress);
		}
	}

	// 图片下载监听器
	private final ImageLoadingListener mImgLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (view != null && view instanceof ImageView && loadedImage != null) {
				System.out.println("图片下载完成" + imageUri);
				((ImageView)view).setImageBitmap(loadedImage);
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	/**
	 * Opens the address search screen; its answer comes back through onActivityResult.
	 */
	protected void getShareSquareAddress() {
		Intent intent = new Intent(this, AddressSearchActivity.class);
		this.startActivityForResult(intent, REQUEST_CODE_ADDRESS);
	}

	protected void getShareSquareStart() {
		// The picker's confirm callback gives both the formatted text for the label and the Date
		// kept in mShareStartSelected.
		DateTimePickerDialog pickerDialog = new DateTimePickerDialog(this, 0);
		pickerDialog
				.setOnConfirmListener(new DateTimePickerDialog.OnConfirmListener() {
					@Override
					public void onConfirm(String dateFormatted, Date date) {
						Log.d(TAG, dateFormatted);
						mShareSquareStart.setText(dateFormatted);
						mShareStartSelected = date;
					}
				});
		pickerDialog.show();
	}

	protected void getShareSquareHours() {
		showShareHoursPopupWindow();
	}

	protected void getShareSquareType() {
		showShareTypePopupWindow();
	}

	@Override
	public void onClick(View v) {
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
		}
	}

	@Override
	public void next() {
		showShareSmsPopupWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			mShareSquareLat = bundle.getDouble("latitude");
			mShareSquareLon = bundle.getDouble("longitude");
			String shareAddress = bundle.getString("address");
			System.out.println("地图返回定位到的地址-->"
					+ shareAddress);
			if (!TextUtils.isEmpty(shareAddress)) {
				mShareSquareAddress.setText(shareAddress);
			}
			break;
		}
	}

	// 分享到直播
	protected void shareSquare(String validateCode) {
		String videoTitle = ((EditText) findViewById(R.id.share_square_name))
				.getText().toString();
		String videoDesc = ((EditText) findViewById(R.id.share_square_desc))
				.getText().toString();

		JSONObject shareParam = new JSONObject();
		shareParam.put("validateCode", validateCode);
		shareParam.put("deviceSerial", mCameraInfo.getDeviceSerial());
		shareParam.put("channelNo", mCameraInfo.getChannelNo());
		shareParam.put("title", videoTitle);
		shareParam.put("description", videoDesc);
		shareParam.put("tag", mShareTypeSelected.getString("channelName"));
		shareParam.put("channel", mShareTypeSelected.getInteger("channelCode"));
		// The boolean sound choice is sent as 1 for on and 0 for off.
		shareParam.put("isOpenSound", mShareSoundOpened ? 1 : 0);
		shareParam.put("timerEnabled", 0);
		shareParam.put("timerPeriod", "0,1,2,3,4,5,6");
		shareParam.put("timerStart", "00:00");
		shareParam.put("timerEnd", "n00:00");
		shareParam.put("thirdComment", "sayingShared");
		shareParam.put("coordinateType", "5");
		shareParam.put("longitude", mShareSquareLon);
		shareParam.put("latitude", mShareSquareLat);

		 mHttpProvider.shareSquare(new HttpEzvizHandler() {
		
		 @Override
		 public void ezvizComplete(JSONObject data) {
		 // Only a response with code 200 counts as success and closes the screen.
		 if (data != null && Integer.valueOf(200).equals(data.getInteger("code"))) {
			 startShareStatusActivity();
		 } else {
			 toastMsg("分享失败");
		 }
		 }
		 }, shareParam);
		
	}

	/**
	 * Toasts success and closes this screen.
	 */
	protected void startShareStatusActivity() {
		toastMsg("分享成功");
		finish();
	}

	/**
	 * Countdown bound to the send button: each tick locks it and shows the seconds left, and the
	 * finish unlocks it with a resend label. setClickable must be called before start, because
	 * both callbacks use the button.
	 */
	class TimeCount extends CountDownTimer {
		private Button clickable = null;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			clickable.setText("重新发送");
			clickable.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			clickable.setClickable(false);
			// Whole seconds by integer division; for example, 45500 ms left shows "45秒".
			clickable.setText(millisUntilFinished / 1000 + "秒");
		}

		public void setClickable(Button btn) {
			clickable = btn;
		}
	}
}

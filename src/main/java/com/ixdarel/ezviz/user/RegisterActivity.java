/*
 * Drives a phone-number registration screen: typing in the phone field enables the code button,
 * which sends the number to the HTTP provider to request an SMS code, and the register button
 * posts phone, password and code in one request. initViews must run before any click, because it
 * builds the widgets, the shared wait dialog and the countdown timer, and fetches httpDataProvider
 * from the application. Each click reads the form again into the phone, SMSCode and password
 * fields, and the register callback reads phone from there. Two static AsyncTask classes call the
 * EzvizAPI SDK on a background thread to request and verify SMS codes, then report through the
 * static wait dialog and timer.
 */
package com.ixdarel.ezviz.user;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpDataProvider;
import com.ixdarel.ezviz.saiying.HttpResponseHandler;
import com.ixdarel.ezviz.utils.ActivitySkipUtil;
import com.ixdarel.ezviz.utils.PhoneNumberFormatInputUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EzvizAPI;
import com.videogo.ui.util.VerifySmsCodeUtil;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.WaitDialog;

public class RegisterActivity extends BaseActivity implements TextWatcher{

	private EditText edt_phone, edt_identifying_code, edt_password;
	private Button btn_identifying_code , btn_register;
	/**
	 * Static so the static nested tasks can start it; it holds the instance built by the latest
	 * initWidget call.
	 */
	private static TimeCount time;
	/**
	 * Static for the same reason as time; each response path dismisses it on the main thread.
	 */
	private static WaitDialog mWaitDlg = null;
	/**
	 * Filled from the form on every click rather than kept in sync with typing.
	 */
	private String phone = null , SMSCode = null , password = null;
	private String userId = null;
	private PhoneNumberFormatInputUtil phoneNumberUtil = null;
	
	/**
	 * Http数据提供
	 */
	protected HttpDataProvider httpDataProvider = null;
	
	
	private void initWidget() {
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_identifying_code = (EditText) findViewById(R.id.edt_identifying_code);
		edt_password = (EditText) findViewById(R.id.edt_password);
		btn_identifying_code = (Button) findViewById(R.id.btn_identifying_code);
		btn_register = (Button) findViewById(R.id.btn_register);
		findViewById(R.id.service_argement).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ActivitySkipUtil.skipActivity(RegisterActivity.this , ServiceArgumentActivity.class);
			}
		});
		
		
		edt_phone.addTextChangedListener(this);
		// Stays disabled until afterTextChanged fires on the first edit of the phone field.
		btn_identifying_code.setEnabled(false);
		addClickListener(btn_register);
		addClickListener(btn_identifying_code);
		
		// About 60 seconds in total with a tick every second, so onTick rewrites the button label
		// once per second.
		time = new TimeCount(60000, 1000);
		phoneNumberUtil = new PhoneNumberFormatInputUtil(edt_phone);
		// Not cancelable, so the user cannot dismiss it while a request is in flight; the
		// callbacks close it.
		mWaitDlg = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		mWaitDlg.setCancelable(false);
	}
	
	private void initTitleBar() {
		setTitle("注册");
	}

	@Override
	public void onClick(View arg0) {
		// The base class handles its own clicks first; only the two buttons registered in
		// initWidget are matched here.
		super.onClick(arg0);
		if (arg0.getId() == R.id.btn_register) {
			createUserWithSmsCode(0,0);
		}else if (arg0.getId() == R.id.btn_identifying_code) {
			getSmsCode(arg0);
		}
	}
	/**
	 * 获取短信码
	 * 
	 * @param v
	 */
	public void getSmsCode(View v) {
		// Code and password are read here as well, because the later branches check them.
		phone = phoneNumberUtil.getPhoneNumber();
		SMSCode = edt_identifying_code.getText().toString();
		password = edt_password.getText().toString();
		if(phone.equals("") || phone == null){
			ToastUtil.toastMessage("请输入手机号");
			return;
		}
		// From the code button only the phone number is validated before the request is sent; the
		// code, password and 6 to 16 length checks run only for other views.
		if(v.getId() == btn_identifying_code.getId()){
			if (!phoneNumberUtil.checkPhone(phone)) {
				ToastUtil.toastMessage("请输入正确的手机号码!");
				return;
			} else {
				mWaitDlg.show();
				JSONObject paramObj = new JSONObject();
				paramObj.put("phone", phone);
				// Both callbacks close the dialog; complete treats any non-zero "code" in the
				// response as a failure.
				httpDataProvider.getSMSCode(paramObj, new HttpResponseHandler() {
					@Override
					public void failed(int err, String reason) {
						mWaitDlg.dismiss();
						ToastUtil.toastMessage("获取失败");
					}

					@Override
					public void complete(JSONObject data) {
						mWaitDlg.dismiss();
						if (data.getInteger("code") != 0) {
							ToastUtil.toastMessage("获取失败");
							return;
						}
						ToastUtil.toastMessage("发送成功");
					}
				});
				return;
			}
		}else if(SMSCode.equals("") || SMSCode == null){
			ToastUtil.toastMessage("请输入验证码");
			return;
		}else if(password.equals("") || password == null){
			ToastUtil.toastMessage("请输入密码");
			return;
		}else if(password.length()<6 || password.length()>16){
			ToastUtil.toastMessage("密码为6-16位,请输入有效的密码!");
		}
	}
	
	/**
	 * 执行注册
	 * 
	 * @param type
	 * @param result
	 */
	public void createUserWithSmsCode(int type, int result) {
		// Sends keys phone, passwd and smsCode; only an empty phone stops the request, and the
		// server decides on code and password.
		JSONObject paramObj = new JSONObject();
		phone = phoneNumberUtil.getPhoneNumber();
		SMSCode = edt_identifying_code.getText().toString();
		password = edt_password.getText().toString();
		paramObj.put("phone", phone);
		paramObj.put("passwd", password);
		paramObj.put("smsCode", SMSCode);
		if(phone.equals("") || phone == null){
			ToastUtil.toastMessage("请输入手机号");
			return;
		}
		httpDataProvider.register(paramObj, new HttpResponseHandler() {
			@Override
			public void failed(int err, String reason) {
				mWaitDlg.dismiss();
				ToastUtil.toastMessage("注册失败"+reason);
			}

			@Override
			public void complete(JSONObject data) {
				mWaitDlg.dismiss();
				// Saves the phone on the application whenever a response arrives, whatever errCode
				// holds.
				EzvizApplication.setUserPhone(phone);
				Integer errCode = data.getInteger("errCode");
				// A non-zero errCode shows the server's msg text; zero sends the user to
				// LoginActivity.
				if(errCode != 0){
					ToastUtil.toastMessage(data.getString("msg"));
				}else {
					ToastUtil.toastMessage("注册成功,请前往登录");
					ActivitySkipUtil.skipActivity(RegisterActivity.this, LoginActivity.class);
				}
			}
		});
	}

	/**
	 * Static so it keeps no reference to the activity; the context is passed in and UI work
	 * happens through the static dialog and timer.
	 */
	private static class GetSmsCodeTask extends AsyncTask<String, Void, Void> {
		private int mErrorCode = 0;
		private int mType;
		private Context mContext;
		
		public GetSmsCodeTask(int type, Context context) {
			mType = type;
			mContext = context;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			if (!ConnectionDetector.isNetworkAvailable(mContext)) {
                // Records 20006 without calling the SDK when no network is found; onError sends it
                // to the default message.
                mErrorCode = 20006;
                return null;
            }

			try {
				EzvizAPI.getInstance().getSmsCode(mType, params[0]);
			} catch (BaseException e) {
				// The SDK error code is kept for onPostExecute, which runs on the main thread; the
				// task result is always null.
				mErrorCode = e.getErrorCode();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mWaitDlg.dismiss();

			if (mErrorCode != 0) {
				onError(mErrorCode);
			} else {
				// On success the countdown starts, which blocks the code button for about a
				// minute.
				time.start();
				ToastUtil.toastMessage("验证码发送成功!");
			}
		}

		protected void onError(int errorCode) {
			// Codes 10002, 10003 and 20004 share one message with the code appended; any other
			// code uses the get_sms_code_fail resource formatted with it.
			switch (errorCode) {
			case 10002:
			case 10003:
			case 20004:
				ToastUtil.toastMessage("开启云服务错误" + errorCode);
				break;
			default:
				ToastUtil.toastMessage(mContext, R.string.get_sms_code_fail, mErrorCode);
				break;
			}
		}
	}
	
	/**
	 * An inner class rather than a static one because it changes btn_identifying_code directly.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_identifying_code.setText("重新验证");
			btn_identifying_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Blocks clicks on every tick; onFinish relabels the button and makes it clickable
			// again.
			btn_identifying_code.setClickable(false);
			btn_identifying_code.setText(millisUntilFinished / 1000 + "秒后重试");
		}
	}

	/**
	 * Follows the same pattern as GetSmsCodeTask, but on success it shows a toast and passes the
	 * type and a zero code to the listener.
	 */
	private static class VerifySmsCodeTask extends AsyncTask<Void, Void, Void> {
		private int mErrorCode = 0;
		private int mType;
		private Context mContext;
		private VerifySmsCodeUtil.OnVerifyListener mOnVerifyListener;
		private String mUserId, mPhone, mSmsCode;

		public VerifySmsCodeTask(int type, Context context,
				VerifySmsCodeUtil.OnVerifyListener l, String userId, String phone, String smsCode) {
			mType = type;
			mContext = context;
			mOnVerifyListener = l;
			mUserId = userId;
			mPhone = phone;
			mSmsCode = smsCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (!ConnectionDetector.isNetworkAvailable(mContext)) {
				mErrorCode = 20006;
				return null;
			}

			try {
				EzvizAPI.getInstance().verifySmsCode(mType, mUserId, mPhone,
						mSmsCode);
			} catch (BaseException e) {
				mErrorCode = e.getErrorCode();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mWaitDlg.dismiss();

			if (mErrorCode == 0) {
				ToastUtil.toastMessage(mContext, R.string.verify_sms_code_success);
				mOnVerifyListener.onVerify(mType, mErrorCode);
			} else {
				onError(mErrorCode);
			}
		}

		protected void onError(int errorCode) {
			switch (errorCode) {
			case 10002:
			case 10003:
			case 20004:
				ToastUtil.toastMessage("开启云服务错误:" + errorCode);
				break;
			// 10012 gets its own message; any other non-zero code falls to verify_sms_code_fail.
			case 10012:
				ToastUtil.toastMessage("用户已开启云服务");
				break;
			default:
				ToastUtil.toastMessage(mContext, R.string.verify_sms_code_fail);
				break;
			}
		}
	}


	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_register);
	}


	@Override
	protected void initViews() {
		initWidget();
		initTitleBar();
		// The click handlers rely on this provider, so it must be set before the user can press a
		// button.
		httpDataProvider = EzvizApplication.gethttpDataProvider();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after any edit, including clearing the field; getSmsCode then rejects an empty
		// number.
		btn_identifying_code.setEnabled(true);
	}
}

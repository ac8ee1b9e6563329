/*
 * Login screen whose phone field is wrapped by PhoneNumberFormatInputUtil and prefilled with the
 * stored phone. One click listener handles the login button and the links to password recovery and
 * registration. Pressing login reads phone and password into fields, rejects empty values with a
 * toast, shows a loading dialog and hands the credentials to the UserManager singleton. Its
 * handler maps server error codes to messages. On success it stores the user data, returns
 * RESULT_OK and opens MainActivity.
 */
package com.ixdarel.ezviz.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.base.BaseActivity;
import com.ixdarel.ezviz.saiying.HttpMethod;
import com.ixdarel.ezviz.saiying.SaiyingHandler;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.ui.dialogs.Loading_Dialog;
import com.ixdarel.ezviz.utils.PhoneNumberFormatInputUtil;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;

public class LoginActivity extends BaseActivity {
    private EditText edt_login_useraccount;
    private EditText edt_login_userpassword;
    private TextView tv_forget_password;
    private TextView tv_register;

    /**
     * In this screen the phone number is read through this helper rather than from the raw
     * EditText text.
     */
    private PhoneNumberFormatInputUtil phoneNumberUtil = null;
    private Loading_Dialog loading_Dialog = null;
    private Button btn_login;

    private UserManager mUserMgr = UserManager.getInstance();
    /**
     * Hold the last values read by the click listener; login() sends them, so the listener must
     * fill them first.
     */
    private String phone = null;
    private String password = null;
    private static final String MSG_LOGIN_EXCEPTION = "数据异常";
    private static final String MSG_LOGIN_SUCCEED = "登录成功";
    private static final String MSG_LOGIN_FAILED = "登录失败";

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        initWidget();
        initTitleBar();
    }

    /**
     * 初始化对应view，并注册相应事件监听
     */
    private void initWidget() {
        edt_login_useraccount = (EditText) findViewById(R.id.edt_login_useraccount);
        edt_login_userpassword = (EditText) findViewById(R.id.edt_login_userpassword);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_register = (TextView) findViewById(R.id.tv_register);
        phoneNumberUtil = new PhoneNumberFormatInputUtil(edt_login_useraccount);
        loading_Dialog = new Loading_Dialog(this, R.style.CustomDialogStyle);
        btn_login.setOnClickListener(clickLinstener);
        tv_forget_password.setOnClickListener(clickLinstener);
        tv_register.setOnClickListener(clickLinstener);
        phone = EzvizApplication.getUserPhone();
        // Prefills only when the application has a stored phone; otherwise the field keeps its
        // layout content.
        if (phone != null) {
            phoneNumberUtil.setPhoneNumber(phone);
        }
    }

    private void initTitleBar() {
        setTitle("示例智家");
    }

    View.OnClickListener clickLinstener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Separate if checks on distinct ids, so at most one branch runs per click.
            if (v.getId() == btn_login.getId()) {
                phone = phoneNumberUtil.getPhoneNumber();
                password = edt_login_userpassword.getText().toString();
                if (phone.equals("") || phone == null) {
                    ToastUtil.toastMessage("请输入手机号");
                    return;
                }
                if (password.equals("") || password == null) {
                    ToastUtil.toastMessage("请输入密码");
                    return;
                }
                // Reached only when both phone and password are non-empty.
                login();
            }
            if (v.getId() == tv_forget_password.getId()) {
                Intent intent = new Intent(LoginActivity.this, PasswordRecoverActivity.class);
                startActivity(intent);
            }
            if (v.getId() == tv_register.getId()) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * 登录
     */
    private void login() {
        loading_Dialog.show();
        final JSONObject paramObj = new JSONObject();
        paramObj.put("phone", phone);
        paramObj.put("passwd", password);

        SaiyingHandler loginHandler = new SaiyingHandler() {
            @Override
            public void complete(HttpMethod method, String tag) {
                // The dialog is dismissed before any branch, so it closes on success and failure
                // alike.
                loading_Dialog.dismiss();
                if (!method.succeed()) {
                    // errCode 10001 gives the wrong-password message and 10002 the wrong-user-name
                    // message; any other code gets the generic network message.
                    int code = method.data().getIntValue("errCode");
                    if (code == 10001) {
                        toastMsg("密码错误！");
                    } else if (code == 10002) {
                        toastMsg("用户名错误");
                    } else {
                        toastMsg("登录失败，请检查网络或重试");
                    }
                } else {
                    // "data" is mapped to a User and also stored raw in EzvizApplication. The raw
                    // copy is saved even if mapping yields null, but only a non-null User is kept
                    // in UserManager and leads on to MainActivity.
                    User userInfo = method.get("data", User.class);
                    EzvizApplication.setUserInfo(method.data().getJSONObject("data"));
                    if (userInfo != null) {
                        mUserMgr.setUserInfo(userInfo);
                        // RESULT_OK tells a caller that started this screen for a result that
                        // login succeeded, before this screen finishes.
                        setResult(RESULT_OK);
                        finish();
                        startActivity(MainActivity.class);
                    } else {
                        toastMsg(MSG_LOGIN_EXCEPTION);
                    }
                }
            }
        };
        mUserMgr.login(phone, password, loginHandler);
    }
}

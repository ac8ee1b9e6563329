/*
 * Exercises the app settings screen and the screens it reaches under Robolectric, checking that
 * each choice shows up both in the settings label and in its stored preference. open clicks a row,
 * checks the request code and target of the for-result launch, and builds that screen from the
 * captured intent. answer delivers the finished screen's result code and intent back through
 * receiveResult. Other tests fake the connected Wi-Fi and the SIM operator through shadows, decode
 * the Wi-Fi QR bitmap with ZXing, and check that feedback text reaches the server state.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.user.AccountSafeSettingActivity;
import com.ixdarel.ezviz.user.AppSettingActivity;
import com.ixdarel.ezviz.user.FeedbackActivity;
import com.ixdarel.ezviz.user.MessageRemindWaySettingActivity;
import com.ixdarel.ezviz.user.NetworkOperatorSettingActivity;
import com.ixdarel.ezviz.user.PhoneDataStatisticsActivity;
import com.ixdarel.ezviz.user.PhoneDatasRangeSettingTipActivity;
import com.ixdarel.ezviz.user.TerminalManagementActivity;
import com.ixdarel.ezviz.user.TrafficStatsService;
import com.ixdarel.ezviz.user.WiFiSettingActivity;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import replacement.State;

public class SettingsTest extends AppTestBase {

	/**
	 * The Robolectric application, used here for preferences, for records of started and stopped
	 * services, and for system services.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the settings row's sub-screen, which it starts for the request code. */
	static <T extends Activity> T open(AppSettingActivity settings, int row, int requestCode, Class<T> screen) {
		click(settings, row);
		// The row must launch for a result with the given request code. The codes expected here
		// are 6, 7 and 8, for the data range, remind way and operator rows.
		ShadowActivity.IntentForResult open = Shadows.shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(requestCode, open.requestCode);
		assertEquals(screen.getName(), open.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open.intent).setup().get();
	}

	/** Hands the sub-screen's result back to the settings screen. */
	static void answer(AppSettingActivity settings, Activity screen) {
		// The sub-screen must already be finishing; its result code and intent only mean something
		// once it has called finish.
		assertTrue(screen.isFinishing());
		ShadowActivity shadow = Shadows.shadowOf(screen);
		// Passes the screen's own starting intent, which receiveResult matches against the
		// started-for-result record to find the request code.
		Shadows.shadowOf(settings).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void choicesMadeOnSubScreensShowOnTheSettingsScreenAndInTheirPrefs() {
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		// Turning on the data tip stores phone_data and starts the traffic stats service.
		click(settings, R.id.switch_network_tip);
		assertTrue(SharedPreferencesUtils.getBooleanByKey(app, "phone_data"));
		assertEquals(TrafficStatsService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Opening the range screen stops the traffic service, as the next assertion checks.
		PhoneDatasRangeSettingTipActivity range = open(settings, R.id.layout_app_setting_phone_datas, 6,
				PhoneDatasRangeSettingTipActivity.class);
		assertEquals(TrafficStatsService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
		ListView datas = (ListView) range.findViewById(R.id.lv_phone_datas);
		// Item 1 is 30MB. Clicking position 1 is the choice that both the label and the
		// phone_data_number preference must then show.
		assertEquals("30MB", datas.getAdapter().getItem(1));
		datas.performItemClick(null, 1, 1);
		answer(settings, range);
		assertEquals("30MB", text(settings, R.id.tv_app_setting_phone_data_size));
		assertEquals("30MB", SharedPreferencesUtils.getStringByKey(app, "phone_data_number"));
		// Once a choice has been made, the traffic service is started again.
		assertEquals(TrafficStatsService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The message tip switch is turned on before its remind-way row is opened.
		click(settings, R.id.switch_message_tip);
		MessageRemindWaySettingActivity way = open(settings, R.id.layout_app_setting_remind_way, 7,
				MessageRemindWaySettingActivity.class);
		// The strong way is picked, then the screen is left through its back button; answer then
		// requires that the screen is finishing.
		click(way, R.id.layout_remind_strong_way);
		click(way, R.id.titlebar_back_button);
		answer(settings, way);
		assertEquals("强烈提醒", text(settings, R.id.tv_app_setting_remind_way));
		assertEquals("强烈提醒", SharedPreferencesUtils.getStringByKey(app, "message_remind_data"));

		NetworkOperatorSettingActivity operator = open(settings, R.id.layout_app_setting_network_operator, 8,
				NetworkOperatorSettingActivity.class);
		((ListView) operator.findViewById(R.id.lv_network_operator)).performItemClick(null, 1, 1);
		// The operator screen is left through onBackPressed after position 1 is clicked; that row
		// is expected to be 中国联通.
		operator.onBackPressed();
		answer(settings, operator);
		assertEquals("中国联通", text(settings, R.id.tv_operator_type));
		assertEquals("中国联通", SharedPreferencesUtils.getStringByKey(app, "network_operator_type"));
	}

	@Test
	public void leavingTheDataIntervalScreenWithoutAChoiceRestartsTrafficTracking() {
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		click(settings, R.id.switch_network_tip);
		PhoneDatasRangeSettingTipActivity range = open(settings, R.id.layout_app_setting_phone_datas, 6,
				PhoneDatasRangeSettingTipActivity.class);
		// Clears the start record from the switch, so the only service started afterward comes
		// from leaving the screen.
		Shadows.shadowOf(app).clearStartedServices();
		click(range, R.id.titlebar_back_button);
		answer(settings, range);
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		// Leaving through back without picking an interval must still start traffic tracking
		// again.
		assertNotNull("traffic tracking restarted", started);
		assertEquals(TrafficStatsService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void theOtherRowsOpenTheirScreensAndWifiToolsDrawsTheQrCode() throws Exception {
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		click(settings, R.id.layout_app_setting_account_safe);
		Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(AccountSafeSettingActivity.class.getName(), next.getComponent().getClassName());
		AccountSafeSettingActivity safe = Robolectric.buildActivity(AccountSafeSettingActivity.class, next).setup().get();
		click(safe, R.id.layout_terminal_management);
		assertEquals(TerminalManagementActivity.class.getName(),
				Shadows.shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
		click(settings, R.id.tv_app_setting_phone_data_statistics);
		next = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(PhoneDataStatisticsActivity.class.getName(), next.getComponent().getClassName());
		// The statistics screen is only built, to check that its setup runs without error.
		Robolectric.buildActivity(PhoneDataStatisticsActivity.class, next).setup();

		click(settings, R.id.tv_wifi_tools);
		next = Shadows.shadowOf(settings).getNextStartedActivity();
		WiFiSettingActivity wifi = Robolectric.buildActivity(WiFiSettingActivity.class, next).setup().get();
		type(wifi, R.id.edt_wifi_name, "home");
		type(wifi, R.id.edt_wifi_passwd, "pass1234");
		// Pressing next turns the name and password into the QR image shown in iv_wifi.
		click(wifi, R.id.titlebar_next_button);
		Bitmap qr = ((BitmapDrawable) ((ImageView) wifi.findViewById(R.id.iv_wifi)).getDrawable()).getBitmap();
		// The bitmap's pixels feed ZXing's luminance source. Decoding must give the name and
		// password joined by &&, here home&&pass1234.
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
		assertEquals("home&&pass1234", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void wifiToolsFillsInTheConnectedNetworksNameWithoutQuotes() {
		// The shadow WifiManager reports a connection to SSID home; the name field must then read
		// exactly home, with no quote characters around it.
		WifiInfo home = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(home).setSSID("home");
		Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
		WiFiSettingActivity wifi = Robolectric.buildActivity(WiFiSettingActivity.class).setup().get();
		assertEquals("home", text(wifi, R.id.edt_wifi_name));
	}

	@Test
	public void feedbackReachesTheReplacement() throws Exception {
		State.User user = server.state.addUser("13040000001", "secret");
		// Feedback is sent with the application's user id, so it is set to the new user's uid
		// first.
		EzvizApplication.setUserId(String.valueOf(user.uid));
		final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		click(feedback, R.id.btn_send);
		// An empty feedback is refused locally with a toast, read directly because no request is
		// made.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.edt_feedback, "回放有时卡顿");
		click(feedback, R.id.btn_send);
		waitForToast("感谢您的反馈,我们将做得更好!");
		assertTrue(feedback.isFinishing());
		// The last recorded feedback is this one; its uid and content are checked as the server
		// stored them.
		JSONObject sent = server.state.feedbacks.get(server.state.feedbacks.size() - 1);
		assertEquals(String.valueOf(user.uid), sent.getString("uid"));
		assertEquals("回放有时卡顿", sent.getString("content"));
	}

	@Test
	public void theDetectedOperatorShowsAndGoesBack() {
		// With SIM operator 46001, turning on detection must show 中国联通, and back must return the
		// same text in the selected_text extra.
		Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		NetworkOperatorSettingActivity operator = Robolectric.buildActivity(NetworkOperatorSettingActivity.class).setup().get();
		click(operator, R.id.switch_network_way);
		assertEquals("中国联通", text(operator, R.id.tv_network_operator));
		operator.onBackPressed();
		assertEquals("中国联通", Shadows.shadowOf(operator).getResultIntent().getStringExtra("selected_text"));
	}
}

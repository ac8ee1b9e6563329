/*
 * Covers the personal tab and the screens it opens: profile edits, avatar upload, password change,
 * log out, exit and the drawer rows. home() registers a user in the server state, logs in through
 * LoginTest.logIn, builds the started home screen and switches to the personal tab. Screens
 * started for a result are opened with open(), and their results are handed back with answer(), so
 * each test walks the screen chain by hand. Results are checked in the views, in toasts and in the
 * server's user record.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarel.ezviz.album.UserPhotosActivity;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.fragment.MallFragment;
import com.ixdarel.ezviz.fragment.PersonalFragment;
import com.ixdarel.ezviz.saiying.HttpProvider;
import com.ixdarel.ezviz.saiying.UserManager;
import com.ixdarel.ezviz.user.AboutUsActivity;
import com.ixdarel.ezviz.user.AppSettingActivity;
import com.ixdarel.ezviz.user.FeedbackActivity;
import com.ixdarel.ezviz.user.LoginActivity;
import com.ixdarel.ezviz.user.UserInfoActivity;
import com.ixdarel.ezviz.user.UserInfoEditActivity;
import com.ixdarel.ezviz.user.UserPasswordModifyActivity;
import com.ixdarel.ezviz.user.UserShareActivity;
import com.ixdarel.ezviz.user.WelcomeActivity;
import com.videogo.open.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.State;

public class PersonalTest extends AppTestBase {

	/** Logs the new user in, opens the home screen and shows its personal tab. */
	static MainActivity home(String phone) throws Exception {
		// Every user gets secret1, which the password test relies on as the old password.
		server.state.addUser(phone, "secret1");
		// The intent the login starts is the one the home screen is built from.
		Intent next = waitForStarted(LoginTest.logIn(phone, "secret1"));
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		click(home, R.id.tab_personal_btn);
		// Idling lets the personal fragment attach before its views are clicked.
		ShadowLooper.idleMainLooper();
		return home;
	}

	/** Clicks the view, which starts a screen for a result, and opens that screen. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		ShadowActivity.IntentForResult open = Shadows.shadowOf(from).getNextStartedActivityForResult();
		// startActivityForResult also records a plain start, so the queue is cleared to keep
		// started() and later waits from reading this screen again.
		Shadows.shadowOf(from).clearNextStartedActivities();
		assertEquals(screen.getName(), open.intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open.intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that opened it. */
	static void answer(Activity to, Activity screen) {
		// The screen must have finished. receiveResult then matches its intent to the opener's
		// request and delivers the screen's result code and intent.
		assertTrue(screen.isFinishing());
		ShadowActivity shadow = Shadows.shadowOf(screen);
		Shadows.shadowOf(to).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	static void waitForText(final Activity screen, final int id, final String text) throws Exception {
		waitFor(text, () -> text.equals(((TextView) screen.findViewById(id)).getText().toString()));
	}

	static String started(Activity from) {
		return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static void confirm(String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is found by the message and btn_positive ids, and only the positive button is
		// pressed.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.btn_positive).performClick();
	}

	@Test
	public void theTabsOpenTheirScreensAndAProfileEditShowsAfterSaving() throws Exception {
		MainActivity home = home("13120000001");
		click(home, R.id.tab_mall_btn);
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rl_camerlist_content) instanceof MallFragment);
		click(home, R.id.tab_personal_btn);
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rl_camerlist_content) instanceof PersonalFragment);
		click(home, R.id.tv_setting);
		assertEquals(AppSettingActivity.class.getName(), started(home));
		click(home, R.id.tv_user_picture);
		assertEquals(UserPhotosActivity.class.getName(), started(home));
		click(home, R.id.tv_user_share);
		assertEquals(UserShareActivity.class.getName(), started(home));

		UserInfoActivity info = open(home, R.id.iv_user_modify, UserInfoActivity.class);
		waitForText(info, R.id.tv_user_phone, "13120000001");
		UserInfoEditActivity edit = open(info, R.id.layout_user_nick_name, UserInfoEditActivity.class);
		// The nickname editor opens filled with the phone number, since no nickname has been set
		// yet.
		assertEquals("13120000001", ((TextView) edit.findViewById(R.id.et_text)).getText().toString());
		// One character fails the 2-to-12-character check, so the toast appears at once without a
		// request.
		type(edit, R.id.et_text, "明");
		click(edit, R.id.titlebar_next_button);
		assertEquals("昵称为2-12个字符,请输入有效的昵称!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.et_text, "小明");
		click(edit, R.id.titlebar_next_button);
		waitForToast("修改用户信息成功");
		answer(info, edit);
		waitForText(info, R.id.tv_user_nick_name, "小明");

		final UserInfoEditActivity email = open(info, R.id.layout_user_email, UserInfoEditActivity.class);
		type(email, R.id.et_text, "xm@example");
		click(email, R.id.titlebar_next_button);
		assertEquals("邮箱地址不合法,请输入合法的邮箱地址!", ShadowToast.getTextOfLatestToast());
		type(email, R.id.et_text, "xm@example.com");
		click(email, R.id.titlebar_next_button);
		waitFor("the email saved", () -> email.isFinishing());
		answer(info, email);
		waitForText(info, R.id.tv_user_email, "xm@example.com");
		// The nickname is also stored on the server's user record.
		assertEquals("小明", server.state.users.get("13120000001").userName);
	}

	@Test
	public void aNewAvatarIsUploadedToTheReplacementAndShows() throws Exception {
		MainActivity home = home("13120000002");
		final UserInfoActivity info = open(home, R.id.iv_user_head, UserInfoActivity.class);
		waitForText(info, R.id.tv_user_phone, "13120000002");
		click(info, R.id.iv_user_head);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_picture).performClick();
		// the phone's gallery hands back the chosen picture, its crop screen the cropped one
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(info).getNextStartedActivityForResult();
		// The gallery pick asks for external images, and the chosen content URI then goes to the
		// crop request.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		Shadows.shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		ShadowActivity.IntentForResult crop = Shadows.shadowOf(info).getNextStartedActivityForResult();
		assertEquals(chosen, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The crop result carries a 200 by 200 bitmap in its data extra, and the screen uploads
		// it.
		Shadows.shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		waitForToast("上传图片成功");
		final State.User user = server.state.users.get("13120000002");
		waitFor("the new face shown", () -> ((ImageView) info.findViewById(R.id.iv_user_head)).getDrawable() != null);
		// The stored file is found by the name query parameter of the user's faceImg URL. What
		// that URL serves must match it byte for byte.
		byte[] stored = server.state.files.get(Uri.parse(user.faceImg).getQueryParameter("name"));
		try (InputStream served = new URL(user.faceImg).openStream()) {
			assertArrayEquals(stored, served.readAllBytes());
		}
		// Back press finishes the info screen, so answer can hand its result to the home tab.
		info.onBackPressed();
		answer(home, info);
		waitFor("the tab's face", () -> ((ImageView) home.findViewById(R.id.iv_user_head)).getDrawable() != null);
	}

	@Test
	public void aPasswordChangeChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
		MainActivity home = home("13120000003");
		UserInfoActivity info = open(home, R.id.iv_user_modify, UserInfoActivity.class);
		click(info, R.id.layout_user_modify_password);
		Intent next = Shadows.shadowOf(info).getNextStartedActivity();
		UserPasswordModifyActivity modify = Robolectric.buildActivity(UserPasswordModifyActivity.class, next).setup().get();
		// An empty old password is refused first, then a too-short new one, then a mismatched
		// confirmation, all locally.
		click(modify, R.id.titlebar_next_button);
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_old_password, "secret1");
		type(modify, R.id.et_new_password, "short");
		click(modify, R.id.titlebar_next_button);
		assertEquals("新密码为6-16位,请输入有效的密码!", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.et_new_password, "secret22");
		type(modify, R.id.et_new_confirm_password, "secret23");
		click(modify, R.id.titlebar_next_button);
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

		// A wrong old password passes the local checks but is refused by the server, so the screen
		// stays open.
		type(modify, R.id.et_old_password, "wrong1");
		type(modify, R.id.et_new_confirm_password, "secret22");
		click(modify, R.id.titlebar_next_button);
		waitForToast("原密码输入有误,请重新校验");
		assertFalse(modify.isFinishing());
		type(modify, R.id.et_old_password, "secret1");
		click(modify, R.id.titlebar_next_button);
		waitForToast("修改密码成功");
		assertTrue(modify.isFinishing());
		// The new password must work for a fresh login.
		RegisterTest.assertLogsIn("13120000003", "secret22");
	}

	@Test
	public void logOutReturnsToLoginAndARestartStaysLoggedOutAndExitClosesTheApp() throws Exception {
		MainActivity home = home("13120000004");
		click(home, R.id.tv_exit_login);
		confirm("确定退出?");
		waitForToast("退出成功");
		assertEquals(LoginActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());

		// a restart: the app's user comes from what it kept
		Field instance = UserManager.class.getDeclaredField("instance");
		// The private static instance field is nulled, so getInstance builds a new manager that
		// initialize fills from the app context.
		instance.setAccessible(true);
		instance.set(null, null);
		UserManager.getInstance().initialize(HttpProvider.getInstance(), RuntimeEnvironment.getApplication());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Two seconds of main-looper time let the welcome screen's delayed start run; with the
		// user logged out, it opens login.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(LoginActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());

		// A new user is logged in to check exit, which differs from log out.
		home = home("13120000005");
		click(home, R.id.tv_exit_app);
		confirm("关闭后，将无法接收消息");
		assertTrue(home.isFinishing());
		assertFalse(UserManager.getInstance().isLogin());
		// Exit logs the user out and clears the local access token, besides finishing the home
		// screen.
		assertEquals(null, EzvizApplication.getLocalAccessToken());
	}

	@Test
	public void theDrawersRowsOpenThePersonalScreensAndLogOut() throws Exception {
		MainActivity home = home("13120000006");
		click(home, R.id.tab_camera_btn);
		ShadowLooper.idleMainLooper();
		// On the camera tab the title bar's back button is clicked before the drawer rows.
		click(home, R.id.titlebar_back_button);
		// Rows and screens are matched by index, so both arrays keep the same order.
		int[] rows = { R.id.ll_user_picture, R.id.ll_user_share, R.id.ll_feedback, R.id.ll_user_account, R.id.ll_setting, R.id.ll_about_us };
		Class<?>[] screens = { UserPhotosActivity.class, UserShareActivity.class, FeedbackActivity.class, UserInfoActivity.class,
				AppSettingActivity.class, AboutUsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(home, rows[i]);
			assertEquals(screens[i].getName(), started(home));
		}
		click(home, R.id.ll_exit_login);
		confirm("确定退出?");
		waitForToast("退出成功");
		assertEquals(LoginActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
	}

	@Test
	public void aLogOutAnsweredAfterTheTabChangedStillReturnsToLogin() throws Exception {
		MainActivity home = home("13120000007");
		click(home, R.id.tv_exit_login);
		confirm("确定退出?");
		// The tab changes after the log out is confirmed but before its answer is handled; the
		// screen must still go to login and finish.
		click(home, R.id.tab_camera_btn);
		// Runs the fragment swap now instead of waiting for the looper.
		home.getSupportFragmentManager().executePendingTransactions();
		assertEquals(LoginActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}

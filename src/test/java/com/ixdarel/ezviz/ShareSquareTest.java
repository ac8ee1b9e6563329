/*
 * Drives the camera share screens as a signed-in user who owns camera 614000001, then checks what
 * the server state holds afterwards. openShare adds a user and logs them in, gives them the
 * camera, stores their access token in the application and opens ShareSquareActivity on the first
 * camera the SDK lists. The @After method clears the owner and the square entry, so every test
 * starts from an unowned, unshared camera. pick and sendAndEnterCode work the popups that a row
 * click and the 完成 button open, so each test types fields, picks list rows and finally confirms
 * with an SMS code.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.common.AddressSearchActivity;
import com.ixdarel.ezviz.common.ShareFriendActivity;
import com.ixdarel.ezviz.common.ShareSquareActivity;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.resp.CameraInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.State;

public class ShareSquareTest extends AppTestBase {

	/**
	 * Serial of the one camera every test hands out; openShare and the friend test make it the
	 * user's, and giveBackTheCamera undoes that.
	 */
	static final String SERIAL = "614000001";

	@After
	public void giveBackTheCamera() {
		// Without this reset, the next test's user would meet a camera that is already owned, and
		// the wrong-code test's assertNull on the square could see an entry left by an earlier
		// share.
		server.state.devices.get(SERIAL).owner = null;
		server.state.square.remove(SERIAL);
	}

	/** A signed-in user who has the test's camera, and the share screen opened for that camera. */
	static ShareSquareActivity openShare(String phone) throws Exception {
		// Each test passes its own phone number, so every test signs in as a different user.
		State.User user = server.state.login(server.state.addUser(phone, "secret"));
		// The owner and the token are set before getCameraList, so that the list's first entry can
		// be this camera; get(0) throws if the list comes back empty.
		server.state.devices.get(SERIAL).owner = user;
		EzvizApplication.setysAccessToken(user.accessToken);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSquareActivity.class)
				.putExtra("com.videogo.EXTRA_CAMERA_INFO", EZOpenSDK.getInstance().getCameraList(0, 10).get(0));
		// setup() takes the activity through create, start and resume, so the form's views exist
		// when it is returned.
		return Robolectric.buildActivity(ShareSquareActivity.class, intent).setup().get();
	}

	static View latestPopup() {
		// Content of the popup window shown last in the app; callers read it right after the click
		// that shows it, so if that click showed none, an older popup would be returned.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks the row with this text in the popup list that the click on the row id opened. */
	static void pick(Activity screen, int row, int list, String text) throws Exception {
		click(screen, row);
		final ListView items = (ListView) latestPopup()
				.findViewById(list);
		// The rows can arrive after the popup is shown, so this waits for at least one before
		// scanning.
		waitFor("the list", () -> items.getAdapter().getCount() > 0);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			// Each row is built afresh by getView with no recycled view, and only its
			// share_square_value text is compared; the click goes to that text view, so this
			// relies on the row's handler sitting on it.
			TextView value = (TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.share_square_value);
			if (text.equals(value.getText().toString())) {
				value.performClick();
				return;
			}
		}
		// No row had exactly this text, e.g. picking 萌宠 from a list without it fails with "no row
		// 萌宠".
		throw new AssertionError("no row " + text);
	}

	/** Fills the SMS popup that "完成" opened: "send", then the code the replacement kept (or another). */
	static void sendAndEnterCode(Activity screen, String phone, boolean right) throws Exception {
		click(screen, R.id.titlebar_next_button);
		View popup = latestPopup();
		popup.findViewById(R.id.share_sms_send).performClick();
		waitForToast("发送成功");
		// Read only after 发送成功, so a code for this phone is there; when right is false the field
		// gets 0000, or 1111 if the real code is 0000, so it never matches.
		String code = server.state.smsCodes.get(phone);
		((TextView) popup.findViewById(R.id.share_sms_code)).setText(right ? code : "0000".equals(code) ? "1111" : "0000");
		popup.findViewById(R.id.share_sms_ok).performClick();
	}

	@Test
	public void aCameraSharedWithItsFieldsAndTheSmsCodeReachesTheSquare() throws Exception {
		ShareSquareActivity share = openShare("13140000001");
		type(share, R.id.share_square_name, "门口");
		type(share, R.id.share_square_desc, "小猫晒太阳");
		pick(share, R.id.share_square_type, R.id.share_type_list, "萌宠");
		pick(share, R.id.share_square_hours, R.id.share_hours_list, "永久");
		assertEquals("永久", ((TextView) share.findViewById(R.id.share_square_hours)).getText().toString());
		// The start row opens a date-time dialog; its positive button writes the chosen time as a
		// four-digit year, then month, day, hour and minute.
		click(share, R.id.share_square_start);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		assertTrue(((TextView) share.findViewById(R.id.share_square_start)).getText().toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// One click on the sound row turns sound on, which the server records as isOpenSound 1.
		click(share, R.id.share_square_sound);
		sendAndEnterCode(share, "13140000001", true);
		waitForToast("分享成功");
		// The screen finishes itself only once the share has gone through.
		assertTrue(share.isFinishing());
		JSONObject video = server.state.square.get(SERIAL);
		assertEquals("门口", video.getString("title"));
		assertEquals("小猫晒太阳", video.getString("description"));
		assertEquals("萌宠", video.getString("tag"));
		// A share made from ShareSquareActivity is stored with channel 2; the friend screen's
		// share below is stored with channel 3.
		assertEquals(2, video.getIntValue("channel"));
		assertEquals(1, video.getIntValue("isOpenSound"));
	}

	@Test
	public void emptyFieldsAreStoppedInOrderAndAWrongCodeIsRefused() throws Exception {
		ShareSquareActivity share = openShare("13140000002");
		String[] stops = { "请输入视频标题", "请输入视频描述", "请选择视频类别" };
		// Each click on 完成 shows the toast for the first missing field, and the loop then fills
		// it: round 0 types the title, rounds 1 and 2 both type the description (round 2 changes
		// nothing), and the type is picked after the loop.
		for (int i = 0; i < stops.length; i++) {
			click(share, R.id.titlebar_next_button);
			assertEquals(stops[i], ShadowToast.getTextOfLatestToast());
			type(share, i == 0 ? R.id.share_square_name : R.id.share_square_desc, "门口");
		}
		pick(share, R.id.share_square_type, R.id.share_type_list, "风景");
		// Hours, start and sound keep their defaults and the SMS popup still opens; the wrong code
		// then keeps the screen open and puts nothing on the square.
		sendAndEnterCode(share, "13140000002", false);
		waitForToast("短信验证码错误");
		assertFalse(share.isFinishing());
		assertNull(server.state.square.get(SERIAL));
	}

	@Test
	public void aSearchedAddressComesBackToTheShareScreenAndIsKept() throws Exception {
		ShareSquareActivity share = openShare("13140000003");
		click(share, R.id.share_square_address);
		// Robolectric does not launch the started activity, so the test builds
		// AddressSearchActivity itself from the captured intent.
		ShadowActivity.IntentForResult open = Shadows.shadowOf(share).getNextStartedActivityForResult();
		assertEquals(AddressSearchActivity.class.getName(), open.intent.getComponent().getClassName());
		final AddressSearchActivity search = Robolectric.buildActivity(AddressSearchActivity.class, open.intent)
				.setup().get();
		final TextView input = (TextView) search.findViewById(R.id.address_input);
		// On opening, the search screen fills the input with the address of the map's centre; the
		// test waits for that first fill before it types anything.
		waitFor("the centre's address", () -> "湖南省长沙市岳麓区麓谷大道".equals(input.getText().toString()));

		// An empty keyword is refused with a toast.
		type(search, R.id.address_input, "");
		click(search, R.id.address_search);
		assertEquals("请输入关键字!", ShadowToast.getTextOfLatestToast());
		type(search, R.id.address_input, "橘子洲");
		Shadows.shadowOf(search).setCurrentFocus(input);
		click(search, R.id.address_search);
		waitFor("the found address", () -> "湖南省长沙市岳麓区橘子洲头".equals(input.getText().toString()));

		((MapView) search.findViewById(R.id.address_map)).getMap()
				.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(28.1962, 112.9768)));
		// Moving the map's centre makes the screen write the new point's address over the searched
		// one; that last address and its latitude are what the next button returns.
		waitFor("the moved centre's address", () -> "湖南省长沙市芙蓉区五一广场".equals(input.getText().toString()));
		click(search, R.id.titlebar_next_button);
		ShadowActivity result = Shadows.shadowOf(search);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		assertEquals(28.1962, result.getResultIntent().getDoubleExtra("latitude", 0), 1e-9);

		// receiveResult hands the search screen's result back to the share screen, as
		// onActivityResult would.
		Shadows.shadowOf(share).receiveResult(open.intent, result.getResultCode(), result.getResultIntent());
		assertEquals("湖南省长沙市芙蓉区五一广场", ((TextView) share.findViewById(R.id.share_square_address)).getText().toString());
		// A second screen built from the same intent shows the address too, so the chosen address
		// outlives the first screen's views.
		ShareSquareActivity again = Robolectric.buildActivity(ShareSquareActivity.class, share.getIntent()).setup().get();
		assertEquals("湖南省长沙市芙蓉区五一广场", ((TextView) again.findViewById(R.id.share_square_address)).getText().toString());
	}

	@Test
	public void theFriendScreenShowsTheSameFormAndSharesWithTheSmsCode() throws Exception {
		State.User user = server.state.login(server.state.addUser("13140000004", "secret"));
		server.state.devices.get(SERIAL).owner = user;
		EzvizApplication.setysAccessToken(user.accessToken);
		// The friend screen is opened on a CameraInfo built here with only the serial as id and
		// device serial, not one from the SDK list.
		CameraInfo camera = new CameraInfo();
		camera.setCameraId(SERIAL);
		camera.setDeviceSerial(SERIAL);
		ShareFriendActivity friend = Robolectric.buildActivity(ShareFriendActivity.class,
				new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", camera)).setup().get();
		assertEquals("分享到直播", ((TextView) friend.findViewById(R.id.titlebar_title_name)).getText().toString());
		assertEquals("完成", ((TextView) friend.findViewById(R.id.titlebar_next_button)).getText().toString());
		pick(friend, R.id.share_square_type, R.id.share_type_list, "美食");
		assertEquals("美食", ((TextView) friend.findViewById(R.id.share_square_type)).getText().toString());

		type(friend, R.id.share_square_name, "厨房");
		click(friend, R.id.share_square_address);
		ShadowActivity.IntentForResult open = Shadows.shadowOf(friend).getNextStartedActivityForResult();
		// The search screen is skipped: an OK result carrying latitude, longitude and address is
		// handed straight back.
		Shadows.shadowOf(friend).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra("latitude", 28.1962)
				.putExtra("longitude", 112.9768).putExtra("address", "湖南省长沙市芙蓉区五一广场"));
		// Description and hours are never filled, yet the share succeeds, so this screen accepts
		// an empty description that the square screen refuses.
		sendAndEnterCode(friend, "13140000004", true);
		waitForToast("分享成功");
		JSONObject video = server.state.square.get(SERIAL);
		assertEquals("美食", video.getString("tag"));
		assertEquals(3, video.getIntValue("channel"));
		assertEquals("厨房", video.getString("title"));
		assertEquals(28.1962, video.getDoubleValue("latitude"), 1e-9);
		assertEquals(112.9768, video.getDoubleValue("longitude"), 1e-9);
	}
}

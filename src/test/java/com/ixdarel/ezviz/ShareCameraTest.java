/*
 * Tests camera sharing end to end. An owner invites a friend by phone, the friend accepts or
 * refuses from the messages tab, and the owner can cancel a share, with each outcome checked
 * against the camera cloud's own listing. Users, device ownership and invitations are seeded
 * straight into server.state, so a test can skip the screens it is not about. camerasOf switches
 * the SDK's access token to the given user, so each call changes whose cameras later SDK calls
 * see. The share statuses asserted are 0 for an owner not sharing, 1 for an owner with a pending
 * or live share and 2 for a friend who accepted.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.app.SaiyingConfig;
import com.ixdarel.ezviz.camera.CancelShareActivity;
import com.ixdarel.ezviz.camera.ShareResponseActivity;
import com.ixdarel.ezviz.camera.ShareUserCameraActivity;
import com.ixdarel.ezviz.camera.ShareUserCameraEnsureActivity;
import com.ixdarel.ezviz.user.UserShareActivity;
import com.videogo.exception.BaseException;
import com.videogo.open.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.State;

public class ShareCameraTest extends AppTestBase {

	/** A user, given the device when a serial is named. */
	static State.User user(String phone, String serial) {
		State.User user = server.state.addUser(phone, "secret");
		// Ownership is set on the existing device record; with a null serial the user owns
		// nothing.
		if (serial != null) {
			server.state.devices.get(serial).owner = user;
		}
		return user;
	}

	static void logIn(State.User user) throws Exception {
		waitForStarted(LoginTest.logIn(user.phone, user.passwd));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The user's cameras as the camera cloud lists them: serial -> isShared. */
	static Map<String, Integer> camerasOf(State.User user) throws Exception {
		// Logs the user in on the server only when there is no token yet, so a token from an
		// earlier login is reused.
		if (user.accessToken == null) {
			server.state.login(user);
		}
		EzvizAPI.getInstance().setAccessToken(user.accessToken);
		Map<String, Integer> cameras = new HashMap<String, Integer>();
		// Only the first page, of up to 10 cameras, is read. A camera the user cannot see is
		// simply absent from the map.
		for (EZCameraInfo camera : EZOpenSDK.getInstance().getCameraList(0, 10)) {
			cameras.put(camera.getDeviceSerial(), camera.getShareStatus());
		}
		return cameras;
	}

	static void waitForDialog(final String title) throws Exception {
		waitFor("the dialog " + title, new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Both the title text and isShowing are checked, so a dialog with another title,
				// or one that is hidden, keeps the wait going.
				TextView view = dialog == null ? null : (TextView) dialog.findViewById(R.id.title);
				return view != null && dialog.isShowing() && title.equals(view.getText().toString());
			}
		});
	}

	/** Waits for the list to hold count entries (headers included), and returns it. */
	static ListView waitForList(Activity screen, int id, final int count) throws Exception {
		final View view = screen.findViewById(id);
		// The id may name the list itself or a container whose first child is the list.
		final ListView list = view instanceof ListView ? (ListView) view : (ListView) ((android.view.ViewGroup) view).getChildAt(0);
		waitFor("the list", new Callable<Boolean>() {
			public Boolean call() {
				// The count must match exactly, so a list with too few or too many entries keeps
				// the wait going.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	/** The friend logs in and opens the invitations from the messages tab. */
	static ShareResponseActivity invitationsOf(State.User friend) throws Exception {
		logIn(friend);
		MainActivity home = start(MainActivity.class, null);
		click(home, R.id.tab_message_btn);
		// Idling the main looper lets the messages tab finish switching before its share-request
		// row is clicked.
		ShadowLooper.idleMainLooper();
		click(home, R.id.rl_share_request);
		return start(ShareResponseActivity.class, waitForStarted(home));
	}

	static void clickInRow(ListView list, int id) {
		// Builds row 0's view from the adapter and clicks a button inside it, so only the first
		// entry is acted on.
		list.getAdapter().getView(0, null, list).findViewById(id).performClick();
	}

	@Test
	public void anAcceptedInvitationGivesTheFriendTheCamera() throws Exception {
		State.User owner = user("13110000001", "511100001");
		State.User friend = user("13110000002", null);
		logIn(owner);
		EZCameraInfo camera = new EZCameraInfo();
		camera.setCameraId("511100001");
		// Only the id and the picture URL are set on the camera passed to the share screen.
		camera.setPicUrl(SaiyingConfig.SERVER_URL + "/api/device/picture?uuid=511100001");
		Intent intent = new Intent().putExtra("com.videogo.EXTRA_CAMERA_INFO", camera);
		ShareUserCameraActivity share = start(ShareUserCameraActivity.class, intent);
		type(share, R.id.et_sharefriend_phone, friend.phone);
		click(share, R.id.titlebar_next_button);
		Intent next = waitForStarted(share);
		assertEquals(ShareUserCameraEnsureActivity.class.getName(), next.getComponent().getClassName());
		click(start(ShareUserCameraEnsureActivity.class, next), R.id.titlebar_next_button);
		waitForDialog("分享已发送");
		// Once the share is sent but not yet accepted, the owner's status is 1 and the friend
		// still has no camera.
		assertEquals(1, (int) camerasOf(owner).get("511100001"));
		assertNull(camerasOf(friend).get("511100001"));

		ShareResponseActivity invitations = invitationsOf(friend);
		ListView list = waitForList(invitations, R.id.lv_list, 1);
		assertEquals("13110000001的设备分享给您了", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_share_response_remind)).getText().toString());
		clickInRow(list, R.id.bt_share_response_accept);
		waitForDialog("接受分享");
		// After accepting, the friend sees the camera with status 2.
		assertEquals(2, (int) camerasOf(friend).get("511100001"));
	}

	@Test
	public void aRefusedInvitationGivesTheFriendNothing() throws Exception {
		State.User owner = user("13110000003", "511100002");
		State.User friend = user("13110000004", null);
		// The invitation is made directly on the server, skipping the owner's screens.
		server.state.invite(server.state.devices.get("511100002"), friend);
		ShareResponseActivity invitations = invitationsOf(friend);
		clickInRow(waitForList(invitations, R.id.lv_list, 1), R.id.bt_share_response_refuse);
		waitForDialog("拒绝接受");
		assertNull(camerasOf(friend).get("511100002"));
		assertEquals(0, (int) camerasOf(owner).get("511100002"));
		// Refusing removes the invitation, so reopening the friend's list finds 0 entries.
		assertEquals(0, waitForList(invitationsOf(friend), R.id.lv_list, 0).getCount());
	}

	@Test
	public void aShareCancelledFromMySharesIsGoneFromTheFriendsCameras() throws Exception {
		State.User owner = user("13110000005", "511100003");
		State.User friend = user("13110000006", null);
		// Marking the invite accepted makes the share live without going through the friend's
		// screens.
		server.state.invite(server.state.devices.get("511100003"), friend).accepted = true;
		assertEquals(2, (int) camerasOf(friend).get("511100003"));
		logIn(owner);
		UserShareActivity shares = start(UserShareActivity.class, null);
		// Two entries, header included; position 1 is the shared camera.
		ListView list = waitForList(shares, R.id.lv_user_share, 2);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent next = waitForStarted(shares);
		assertEquals(CancelShareActivity.class.getName(), next.getComponent().getClassName());

		CancelShareActivity cancel = start(CancelShareActivity.class, next);
		list = waitForList(cancel, R.id.lv_cancel_share, 2);
		assertEquals(friend.phone, ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_cancel_share_adapter)).getText().toString());
		click(cancel, R.id.tv_cancel_share);
		// With no friend selected, cancel only shows this toast. The friend's row is then selected
		// and cancel is pressed again.
		assertEquals("此设备没有分享给任何好友", ShadowToast.getTextOfLatestToast());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		click(cancel, R.id.tv_cancel_share);
		final View none = cancel.findViewById(R.id.ll_no_share);
		// ll_no_share becoming visible marks that the cancel went through and no friend is left.
		waitFor("no friend left", new Callable<Boolean>() {
			public Boolean call() {
				return none.getVisibility() == View.VISIBLE;
			}
		});
		assertFalse(camerasOf(friend).containsKey("511100003"));
		assertEquals(0, (int) camerasOf(owner).get("511100003"));
	}

	@Test
	public void anEmptyOrUnregisteredPhoneIsRefused() throws Exception {
		ShareUserCameraActivity share = start(ShareUserCameraActivity.class, new Intent());
		click(share, R.id.titlebar_next_button);
		assertEquals("用户分享的手机号码不可以为空", ShadowToast.getTextOfLatestToast());
		// This phone is not registered, so the send ends in the failure dialog and the share
		// screen stays open.
		type(share, R.id.et_sharefriend_phone, "13119999999");
		click(share, R.id.titlebar_next_button);
		waitForDialog("分享失败");
		assertFalse(share.isFinishing());
	}

	@Test
	public void aSharedCamerasPictureIsTheFriendsOnceAccepted() throws Exception {
		user("13110000007", "511100001");
		State.User friend = user("13110000008", null);
		State.Invite invite = server.state.invite(server.state.devices.get("511100001"), friend);
		// Called for its side effect: the friend's token becomes the SDK's, so the snapshot calls
		// below are made as the friend.
		camerasOf(friend);
		try {
			EzvizAPI.getInstance().getCameraSnapshot("511100001");
			fail("an open invitation gave the picture");
		} catch (BaseException e) {
			// An invitation that is still open grants no picture, and the SDK error code expected
			// is 2000.
			assertEquals(2000, e.getErrorCode());
		}
		invite.accepted = true;
		// Once the invite is accepted, the snapshot URL is returned, ending with the device's
		// uuid.
		assertTrue(EzvizAPI.getInstance().getCameraSnapshot("511100001").endsWith("uuid=511100001"));
	}
}

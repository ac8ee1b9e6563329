// The replacement servers' state, kept in memory: users, the SMS codes "sent" to phones, the devices
// that exist (read from devices.json) with the account that added each one, the live square's videos,
// the invitations that share a device's camera with a friend, the files users uploaded, each camera's
// recordings and alarms, the feedback on alarms, the news, the devices' talks, left messages, settings, disks
// and firmware, and the firmware the cloud offers.
package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class State {

	public static class User {
		public int uid;
		public String userId;
		public String phone;
		public String passwd;
		public String userName;
		/** the real name */
		public String name;
		public String email;
		public String faceImg;
		/** the backend's token */
		public String access_token;
		/** the camera cloud's token */
		public String accessToken;
		/** pays for the alarm VIP service (only a test's own call sets it) */
		public boolean vip;
		/** the alarm service is on */
		public boolean alarmService;
		/** the VTDU tokens issued to the user and not used yet (TalkApi) */
		public final Set<String> vtduTokens = new HashSet<String>();

		JSONObject toJson() {
			JSONObject json = new JSONObject();
			json.put("uid", uid);
			json.put("userId", userId);
			json.put("phone", phone);
			json.put("passwd", passwd);
			json.put("userName", userName);
			json.put("faceImg", faceImg);
			json.put("access_token", access_token);
			json.put("accessToken", accessToken);
			return json;
		}
	}

	/** A device that exists; an account has it once added (owner). */
	public static class Device {
		public String serial;
		public String verifyCode;
		public String name;
		/** "A1" for an alarm box */
		public String category;
		public int defence;
		/** 1 while the device's video is encrypted */
		public int encrypt;
		public int online = 1;
		public User owner;
		public JSONObject data;
		/** the camera's recordings, cloud and card (PlaybackApi) */
		public final List<PlaybackApi.Recording> recordings = new ArrayList<PlaybackApi.Recording>();
		/** the alarms the device raised (MessageApi) */
		public final List<MessageApi.Alarm> alarms = new ArrayList<MessageApi.Alarm>();
		/** voice (TalkApi): the talk open with the device, all it heard, what it says next, the messages left on it */
		public String talk;
		public final ByteArrayOutputStream heard = new ByteArrayOutputStream();
		public byte[] voice = new byte[0];
		public final Map<String, byte[]> leaveMessages = new LinkedHashMap<String, byte[]>();
		/** settings (DeviceControlApi): the alarm sound, the MAC bound to its auto defence, the last display command */
		public int alarmSoundEnable;
		public int alarmSoundType;
		public String bossMac;
		public String display;
		/** its disks and firmware version (DeviceControlApi) */
		public final List<DeviceControlApi.Disk> disks = new ArrayList<DeviceControlApi.Disk>();
		public String version;
	}

	/** An invitation to share the owner's camera with a friend, who sees the camera once it is accepted. */
	public static class Invite {
		public String id;
		public Device device;
		public User owner;
		public User friend;
		public boolean accepted;
	}

	static final File DEVICES = new File("stubs/replacement/devices.json");

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** phone -> the code last "sent" to it */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
	/** device serial -> the video shared to the live square, as the share posted it */
	public final Map<String, JSONObject> square = new LinkedHashMap<String, JSONObject>();
	/** the feedback users sent: {uid, content} */
	public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	public final List<Invite> invites = new ArrayList<Invite>();
	/** the feedback users sent on alarms, as they posted it */
	public final List<JSONObject> alarmFeedbacks = new ArrayList<JSONObject>();
	/** the news, oldest first: {title, content, date} */
	public final List<JSONObject> news = new ArrayList<JSONObject>();
	/** the files users uploaded, by the name the server gave them */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** model -> the firmware version the cloud offers for it */
	public final Map<String, String> upgrades = new HashMap<String, String>();
	/** backend tokens that a later log-in of their user replaced */
	final Map<String, User> replacedTokens = new HashMap<String, User>();
	private final Random random = new Random();
	private int inviteIds;

	State() {
		try {
			JSONArray list = JSON.parseArray(new String(Files.readAllBytes(DEVICES.toPath()), "UTF-8"));
			for (int i = 0; i < list.size(); i++) {
				JSONObject json = list.getJSONObject(i);
				Device device = new Device();
				device.serial = json.getString("serial");
				device.verifyCode = json.getString("verifyCode");
				device.name = json.getString("name");
				device.category = json.getString("category");
				device.data = json;
				device.version = json.getString("version");
				JSONArray disks = json.getJSONArray("disks");
				for (int d = 0; disks != null && d < disks.size(); d++) {
					device.disks.add(new DeviceControlApi.Disk(disks.getJSONObject(d)));
				}
				devices.put(device.serial, device);
			}
		} catch (IOException e) {
			throw new IllegalStateException("can't read " + DEVICES, e);
		}
	}

	public synchronized User addUser(String phone, String passwd) {
		User user = new User();
		user.uid = users.size() + 1;
		user.userId = UUID.randomUUID().toString().replace("-", "");
		user.phone = phone;
		user.passwd = passwd;
		user.userName = phone;
		users.put(phone, user);
		return user;
	}

	/** Keeps a new 4-digit code for the phone, as if an SMS had carried it there. */
	public synchronized String sendSmsCode(String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(phone, code);
		return code;
	}

	/** True once for the code last sent to the phone. */
	synchronized boolean useSmsCode(String phone, String code) {
		if (code != null && code.equals(smsCodes.get(phone))) {
			smsCodes.remove(phone);
			return true;
		}
		return false;
	}

	public User login(User user) {
		if (user.access_token != null) {
			replacedTokens.put(user.access_token, user);
		}
		user.access_token = UUID.randomUUID().toString();
		user.accessToken = UUID.randomUUID().toString();
		return user;
	}

	User byBackendToken(String token) {
		for (User user : users.values()) {
			if (token != null && token.equals(user.access_token)) {
				return user;
			}
		}
		return null;
	}

	User byUid(String uid) {
		for (User user : users.values()) {
			if (String.valueOf(user.uid).equals(uid)) {
				return user;
			}
		}
		return null;
	}

	User byCloudToken(String token) {
		for (User user : users.values()) {
			if (token != null && token.equals(user.accessToken)) {
				return user;
			}
		}
		return null;
	}

	/** The user's devices, in the order they exist. */
	public synchronized List<Device> devicesOf(User user) {
		List<Device> list = new ArrayList<Device>();
		for (Device device : devices.values()) {
			if (device.owner == user) {
				list.add(device);
			}
		}
		return list;
	}

	/** Invites the friend to share the device's camera, in the name of its owner. */
	public synchronized Invite invite(Device device, User friend) {
		Invite invite = new Invite();
		invite.id = String.valueOf(++inviteIds);
		invite.device = device;
		invite.owner = device.owner;
		invite.friend = friend;
		invites.add(invite);
		return invite;
	}

	/** True while the device's owner shares it, invitations still open included. */
	synchronized boolean isShared(Device device) {
		for (Invite invite : invites) {
			if (invite.device == device && invite.owner == device.owner) {
				return true;
			}
		}
		return false;
	}

	/** The devices that friends share with the user: accepted invitations whose owner still has the device. */
	synchronized List<Device> sharedWith(User user) {
		List<Device> list = new ArrayList<Device>();
		for (Invite invite : invites) {
			if (invite.friend == user && invite.accepted && invite.device.owner == invite.owner) {
				list.add(invite.device);
			}
		}
		return list;
	}
}

// The replacement camera cloud's routes for adding a device (see ReplacementServer): the device's lookup by
// serial, its adding by serial and verify code, and the device's own report once Wi-Fi set-up gave it the network.
package replacement;

import static replacement.ReplacementServer.api;
import static replacement.ReplacementServer.cloud;
import static replacement.ReplacementServer.cloudOk;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

class AddDeviceApi {

	static void register(final ReplacementServer server) {
		final State state = server.state;

		// GetDeviceInfoResp: the device that has this serial.
		server.route("/api/device/getDeviceInfo", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = state.devices.get(p.get("deviceSerial"));
				if (device == null) {
					return api(2000, "设备不存在", null);
				}
				JSONArray data = new JSONArray();
				data.add(CloudApi.deviceJson(device));
				return api(200, "操作成功", data);
			}
		});

		// AddDeviceReq: adds the device to the caller's account when the code is the device's verify code.
		server.route("/api/web/addPage", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = state.devices.get(p.get("deviceId"));
				if (device == null) {
					return CloudApi.noDevice();
				}
				if (!device.verifyCode.equals(p.get("code"))) {
					return cloud(5002, "设备验证码错误");
				}
				if (device.owner == user) {
					return cloud(105000, "设备已被自己添加");
				}
				if (device.owner != null) {
					return cloud(5001, "设备已被别人添加");
				}
				device.owner = user;
				return cloudOk();
			}
		});

		// The device itself, once it has joined a Wi-Fi network, tells the cloud that it is online.
		server.route("/api/device/online", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.Device device = state.devices.get(p.get("deviceSerial"));
				if (device == null) {
					return CloudApi.noDevice();
				}
				device.online = 1;
				return cloudOk();
			}
		});
	}
}

// The replacement's routes for a camera's settings (see ReplacementServer): the backend's rename of a camera
// (English names only), which the camera cloud's lists then show, and the cloud's video encryption, whose
// turning off takes the SMS code last sent to the owner's phone.
package replacement;

import static replacement.ReplacementServer.cloud;
import static replacement.ReplacementServer.cloudOk;
import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import java.util.Map;

class CameraSettingApi {

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/device/manage/updateDeviceName", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.byBackendToken(p.get("access_token"));
				if (user == null) {
					return fail(10002, "access_token异常或过期");
				}
				State.Device device = state.devices.get(p.get("deviceSerial"));
				if (device == null || device.owner != user) {
					return fail(2000, "设备不存在");
				}
				String name = p.get("deviceName");
				if (name == null || !name.matches("[\\x20-\\x7e]+")) {
					return fail(10008, "名称请用英文");
				}
				device.name = name;
				return ok(null);
			}
		});

		server.route("/api/device/updateEncrypt", new CloudApi.UserRoute(state) {
			Object answer(State.User user, Map<String, String> p) {
				State.Device device = device(user, p.get("deviceSerial"));
				if (device == null) {
					return CloudApi.noDevice();
				}
				boolean encrypt = "1".equals(p.get("isEncrypt"));
				if (!encrypt && !state.useSmsCode(user.phone, p.get("smsCode"))) {
					return cloud(10011, "短信验证码错误");
				}
				device.encrypt = encrypt ? 1 : 0;
				return cloudOk();
			}
		});
	}
}

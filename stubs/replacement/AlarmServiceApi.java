// The replacement backend's alarm service (see ReplacementServer): service/get tells whether the user's alarm
// service is on, service/change switches it, for a user who pays for the alarm VIP service only (40007).
// A token that a later log-in replaced answers 10007 (the account logged in elsewhere), any other unknown one 44444.
package replacement;

import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class AlarmServiceApi {

	/** The answer to a backend token that finds no user. */
	static JSONObject noUser(State state, String token) {
		return state.replacedTokens.containsKey(token) ? fail(10007, "帐户已在其他手机登录") : fail(44444, "token失效");
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/service/get", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.byBackendToken(p.get("access_token"));
				if (user == null) {
					return noUser(state, p.get("access_token"));
				}
				return ok(null).fluentPut("entity", new JSONObject().fluentPut("status", user.alarmService));
			}
		});

		server.route("/service/change", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				State.User user = state.byBackendToken(p.get("access_token"));
				if (user == null) {
					return noUser(state, p.get("access_token"));
				}
				if (!user.vip) {
					return fail(40007, "未开通报警VIP服务");
				}
				user.alarmService = !user.alarmService;
				return ok(null);
			}
		});
	}
}

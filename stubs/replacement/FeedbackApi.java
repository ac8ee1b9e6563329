// The replacement backend's feedback route: keeps what users send (see ReplacementServer).
package replacement;

import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class FeedbackApi {

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/ezviz/callback/add", new ReplacementServer.Route() {
			public Object answer(Map<String, String> p) {
				JSONObject json = BackendApi.param(p);
				if (state.byUid(json.getString("uid")) == null) {
					return fail(1013, "用户不存在");
				}
				JSONObject feedback = new JSONObject();
				feedback.put("uid", json.getString("uid"));
				feedback.put("content", json.getString("content"));
				state.feedbacks.add(feedback);
				return ok(null);
			}
		});
	}
}

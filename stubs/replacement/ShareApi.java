// The replacement backend's share routes (see ReplacementServer): the /ezviz/inteface/ calls that pass
// the camera cloud's answer on under entity.result. A user invites a friend to share a camera, the friend
// accepts or refuses, the owner lists and cancels the camera's invitations; the cloud's camera lists
// (CloudApi.camerasOf) follow the invitations in State.
package replacement;

import static replacement.BackendApi.param;
import static replacement.ReplacementServer.api;
import static replacement.ReplacementServer.fail;
import static replacement.ReplacementServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdarel.ezviz.app.SaiyingConfig;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ShareApi {

	/** A route for the user whose cloud accessToken the "param" JSON carries. */
	abstract static class CloudUserRoute implements ReplacementServer.Route {
		final State state;

		CloudUserRoute(State state) {
			this.state = state;
		}

		public Object answer(Map<String, String> p) {
			JSONObject json = param(p);
			State.User user = state.byCloudToken(json.getString("accessToken"));
			if (user == null) {
				return fail(10002, "accessToken异常或过期");
			}
			return answer(user, json);
		}

		abstract Object answer(State.User user, JSONObject json);

		/** The friend's open invitation with this id, or null. */
		State.Invite openInvite(State.User friend, String id) {
			for (State.Invite invite : state.invites) {
				if (invite.id.equals(id) && invite.friend == friend && !invite.accepted) {
					return invite;
				}
			}
			return null;
		}
	}

	/** The backend's answer to an /ezviz/inteface/ call: the cloud's code, msg and data under entity.result. */
	static JSONObject inteface(Object data) {
		JSONObject answer = ok(null);
		answer.put("entity", api(200, "操作成功", data));
		return answer;
	}

	/** An invitation as the other side of it sees it: the id, the other user's phone and the camera. */
	static JSONObject inviteJson(State.Invite invite, State.User other) {
		JSONObject json = new JSONObject();
		json.put("id", invite.id);
		json.put("mobile", other.phone);
		json.put("cameraId", invite.device.serial);
		json.put("cameraName", invite.device.name);
		json.put("picPath", SaiyingConfig.SERVER_URL + "/api/device/picture?uuid=" + invite.device.serial);
		return json;
	}

	static void register(final ReplacementServer server) {
		final State state = server.state;

		server.route("/ezviz/inteface/allList", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				return inteface(CloudApi.page(CloudApi.camerasOf(state, user), json));
			}
		});

		server.route("/ezviz/inteface/invite/saveInvite", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				State.Device device = state.devices.get(json.getString("cameraId"));
				if (device == null || device.owner != user) {
					return fail(2000, "设备不存在");
				}
				State.User friend = state.users.get(json.getString("mobile"));
				if (friend == null) {
					return fail(1013, "用户不存在");
				}
				for (State.Invite invite : state.invites) {
					if (invite.device == device && invite.owner == user && invite.friend == friend) {
						return fail(7007, "不可以重复分享");
					}
				}
				return inteface(inviteJson(state.invite(device, friend), friend));
			}
		});

		// The invitations waiting for the user's answer.
		server.route("/ezviz/inteface/invite/getInitInfo", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				JSONArray list = new JSONArray();
				for (State.Invite invite : state.invites) {
					if (invite.friend == user && !invite.accepted) {
						list.add(inviteJson(invite, invite.owner));
					}
				}
				return inteface(list);
			}
		});

		server.route("/ezviz/inteface/invite/accept", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				State.Invite invite = openInvite(user, json.getString("inviteId"));
				if (invite == null) {
					return fail(7011, "分享邀请不存在");
				}
				invite.accepted = true;
				return inteface(null);
			}
		});

		server.route("/ezviz/inteface/invite/reject", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				State.Invite invite = openInvite(user, json.getString("inviteId"));
				if (invite == null) {
					return fail(7011, "分享邀请不存在");
				}
				state.invites.remove(invite);
				return inteface(null);
			}
		});

		// The friends whom the user's camera is shared with, accepted or not.
		server.route("/ezviz/inteface/invite/getInviteInfos", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				State.Device device = state.devices.get(json.getString("cameraId"));
				if (device == null || device.owner != user) {
					return fail(2000, "设备不存在");
				}
				JSONArray list = new JSONArray();
				for (State.Invite invite : state.invites) {
					if (invite.device == device && invite.owner == user) {
						list.add(inviteJson(invite, invite.friend));
					}
				}
				JSONObject data = new JSONObject();
				data.put("inviteInfos", list);
				return inteface(data);
			}
		});

		// Cancels the user's invitations whose ids "invite" lists, separated by ';'.
		server.route("/ezviz/inteface/invite/cancel", new CloudUserRoute(state) {
			Object answer(State.User user, JSONObject json) {
				List<String> ids = Arrays.asList(String.valueOf(json.getString("invite")).split(";"));
				for (Iterator<State.Invite> it = state.invites.iterator(); it.hasNext();) {
					State.Invite invite = it.next();
					if (invite.owner == user && ids.contains(invite.id)) {
						it.remove();
					}
				}
				return inteface(null);
			}
		});
	}
}

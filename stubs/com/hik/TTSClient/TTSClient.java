// Stand-in for the native talk client, which can't be had here: it opens a voice talk with a device on the
// talk server that the talk's URL names (the replacement, as the camera's detail gives it), sends the phone's
// audio to it and hands what the device says back to the talk's callback.
package com.hik.TTSClient;

import com.alibaba.fastjson.JSONObject;
import com.hik.CASClient.CASClient;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class TTSClient {

	/** startTalkEx's answer when the talk server can't be reached */
	private static final int CONNECT_FAILED = -1;

	/** A talk: its callback, and the talk server's address and name for it once started. */
	private static class Talk {
		TTSClientCallback callback;
		String server;
		String id;
	}

	private final Map<Integer, Talk> talks = new HashMap<Integer, Talk>();
	private int lastHandle;

	/** A new talk whose device audio goes to the callback: its handle (never 0). */
	public synchronized int createTalk(TTSClientCallback callback) {
		Talk talk = new Talk();
		talk.callback = callback;
		talks.put(++lastHandle, talk);
		return lastHandle;
	}

	/**
	 * Opens the talk that the URL names (tts://server:port/talk://...): the device's audio encoding (0 to
	 * 1000), else the talk server's refusal (above 1000) or CONNECT_FAILED.
	 */
	public int startTalkEx(int handle, String url) {
		Talk talk = talk(handle);
		int path = url.indexOf('/', "tts://".length());
		talk.server = "http://" + url.substring("tts://".length(), path);
		try {
			JSONObject answer = CASClient.ask(talk.server + "/talk/start", "url", url.substring(path + 1));
			if (answer.getIntValue("error") != 0) {
				return answer.getIntValue("error");
			}
			talk.id = answer.getString("talk");
			return answer.getIntValue("encodeType");
		} catch (IOException e) {
			return CONNECT_FAILED;
		}
	}

	/** Sends audio to the talk; what the device says back comes to the talk's callback. */
	public boolean inputAudioDataEx(int handle, byte[] data, int len, int cmd) {
		Talk talk = talk(handle);
		try {
			JSONObject answer = CASClient.ask(talk.server + "/talk/send", "talk", talk.id, "data",
					Base64.getEncoder().encodeToString(Arrays.copyOf(data, len)));
			if (answer.getIntValue("error") != 0) {
				return false;
			}
			byte[] back = answer.getBytes("data");
			talk.callback.onDataCallBack(back, back.length);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean stopTalk(int handle) {
		Talk talk = talk(handle);
		try {
			return CASClient.ask(talk.server + "/talk/stop", "talk", talk.id).getIntValue("error") == 0;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized boolean destroyTalk(int handle) {
		return talks.remove(handle) != null;
	}

	private synchronized Talk talk(int handle) {
		return talks.get(handle);
	}
}

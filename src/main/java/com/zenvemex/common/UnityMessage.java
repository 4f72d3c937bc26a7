/*
 * Builds a JSON object through put, and toString gives the text that SDK.SendToUnity sends; Create
 * puts "code" first.
 */
package com.zenvemex.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to the game's scripts: a JSON object holding the message code and its pairs.
 */
public class UnityMessage {
	private final JSONObject json = new JSONObject();

	public static UnityMessage Create(int code) {
		UnityMessage msg = new UnityMessage();
		msg.put("code", code);
		return msg;
	}

	public void put(String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// A value that JSONObject refuses, such as NaN, is only printed, and the message goes
			// out without that key.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}

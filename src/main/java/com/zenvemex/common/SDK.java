/*
 * Abstract base for platform bridges. The game's scripts call a subclass's operations, and replies
 * go back only through SendToUnity, which turns a UnityMessage into its JSON text and sends it to
 * one fixed game object and method.
 */
package com.zenvemex.common;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the platform bridges that the game's scripts call.
 */
public abstract class SDK {
	// The game object and method that the game's scripts listen on
	private static final String UNITY_OBJECT = "SDKManager";
	/**
	 * SifuActivityTest expects messages as SDKManager.OnSDKMessage(...), so renaming either
	 * constant changes what the scripts receive.
	 */
	private static final String UNITY_METHOD = "OnSDKMessage";

	public abstract void Init(JSONObject in) throws JSONException;

	public abstract void Login(JSONObject param, Activity _activity) throws JSONException;

	public abstract void Pay(int amount, int serverId, String playerLevel, long playerId,
			JSONObject in, Activity activityContext) throws JSONException;

	public abstract void OpenFloatWindow(JSONObject in) throws JSONException;

	public abstract void CloseFloatWindow();

	public abstract void ResumeFlostWindow();

	public abstract void OnExit();

	/**
	 * Returns its message instead of sending it, so the caller chooses whether to pass it on to
	 * SendToUnity.
	 */
	public abstract UnityMessage OnResult(int code, int resultCode, Intent data);

	public abstract String GetSDKAgentID();

	public void SendToUnity(UnityMessage msg) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, msg.toString());
	}
}

/*
 * Runs the game on Unity's activity and, once Unity's own onCreate has finished, builds a fresh
 * SdkConfig and SdkSifuOneSdk.
 */
package com.szjzwl.xytx.sifu;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.zenvemex.common.SDK;
import com.zenvemex.kj.xproject.platform.sdk_sifuonesdk.SdkSifuOneSdk;

import net.sifuba.sdk.api.SdkConfig;

/**
 * The launcher activity: the Unity engine runs the game on it, and the game's scripts reach the
 * SifuOne bridge through sdk.
 */
public class SifuActivity extends UnityPlayerActivity {
	/**
	 * Both fields are static and stay null until the first onCreate, and each new activity
	 * replaces them.
	 */
	public static SdkConfig sdkConfig;
	public static SDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdkConfig = new SdkConfig();
		sdk = new SdkSifuOneSdk();
	}
}

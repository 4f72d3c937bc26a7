/*
 * Holds the calling app's context, id, key and channel in static fields, together with fixed SDK
 * type and version values. Until init has run, the getters give null and 0, and a later init
 * overwrites every value.
 */
package com.zenlanor.sdk.core;

import android.content.Context;

/**
 * SDK核心: the caller's app values, set once by init.
 * */
public class SdkCore {
	private static final int SDK_TYPE = 1;
	private static final int SDK_VERSION_CODE = 1;
	private static final String SDK_VERSION_NAME = "1.0";

	private static Context context;
	private static long appId;
	private static String appKey;
	private static long channelId;

	/**
	 * No argument is checked, so a null context or key is stored as given.
	 */
	public static void init(Context ctx, long id, String key, long channel) {
		context = ctx;
		appId = id;
		appKey = key;
		channelId = channel;
	}

	public static Context getContext() {
		return context;
	}

	public static long getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static long getChannelId() {
		return channelId;
	}

	public static int getSdkType() {
		return SDK_TYPE;
	}

	public static int getSdkVersionCode() {
		return SDK_VERSION_CODE;
	}

	public static String getSdkVersionName() {
		return SDK_VERSION_NAME;
	}
}

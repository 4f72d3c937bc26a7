/*
 * Reads the active network from ConnectivityManager; the package-private getter is shared with
 * DeviceUtil.getNetType.
 */
package com.zenlanor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 * */
public class NetworkUtil {
	static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network counts only if it is both active and connected, so one that is still
		// connecting gives false.
		return info != null && info.isConnected();
	}
}

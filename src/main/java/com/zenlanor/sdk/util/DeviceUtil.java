/*
 * Collects device and app facts for the caller. Each getter catches only the failure it expects
 * and returns an empty or zero fallback in its place; any other failure still reaches the caller.
 */
package com.zenlanor.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具
 * */
public class DeviceUtil {
	/**
	 * "" where the platform refuses it, as on Android 10 and later.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only SecurityException becomes ""; anything else getDeviceId returns, null included,
			// is passed on unchanged.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * The type of the active network, TYPE_NONE for none.
	 */
	public static int getNetType(Context context) {
		NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
		// An active network that is still connecting reports its real type here, while
		// NetworkUtil.isNetworkAvailable gives false for it.
		return info == null ? ConnectivityManager.TYPE_NONE : info.getType();
	}

	public static int getAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// The 0 and "" fallbacks occur only when the package manager cannot find this app's own
		// package.
		return info == null ? 0 : info.versionCode;
	}

	public static String getAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 request no extra fields; versionCode and versionName are filled in any case.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}

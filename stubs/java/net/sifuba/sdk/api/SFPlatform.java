// Stand-in for the SifuOne sign-in and billing SDK, not the service itself. It signs in the
// account that the system property sifuba.user names (an empty or missing one fails the login)
// and answers every payment unpaid.
package net.sifuba.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SFPlatform {
	private static final String TAG = "SFPlatform";
	private static IEventHandler handler;
	private static boolean login;

	public static boolean init(Activity activity, SdkConfig config, IEventHandler eventHandler) {
		handler = eventHandler;
		return config != null;
	}

	public static void login(Activity activity) {
		String user = System.getProperty("sifuba.user", "");
		login = !user.isEmpty();
		if (!login) {
			handler.handleEvent(2, new Bundle());
			return;
		}
		Bundle data = new Bundle();
		data.putSerializable("key_user", new UserInfo(user));
		handler.handleEvent(1, data);
	}

	public static boolean isLogin() {
		return login;
	}

	public static void pay(Activity activity, PayParams params) {
		Log.d(TAG, "pay: " + params);
		handler.handleEvent(4, new Bundle());
	}

	public static void onGameEvent(int event, Bundle data) {
		Log.d(TAG, "game event " + event);
	}
}

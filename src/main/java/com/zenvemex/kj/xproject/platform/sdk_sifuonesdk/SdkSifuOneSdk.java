/*
 * Connects the Unity game to SFPlatform for login and payment. Login initializes the platform with
 * an event handler, then starts login on the UI thread. When a login succeeds with a user, the
 * handler sends a UnityMessage with code 2 and the userId to Unity and reports a game event back
 * to the platform. Pay reads price, server, order and player from the JSON and starts payment only
 * when SFPlatform reports a login. OnExit ends the process. The remaining overrides do nothing or
 * return null.
 */
package com.zenvemex.kj.xproject.platform.sdk_sifuonesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenvemex.common.SDK;
import com.zenvemex.common.UnityMessage;
import com.szjzwl.xytx.sifu.SifuActivity;
import com.unity3d.player.UnityPlayer;

import net.sifuba.sdk.api.IEventHandler;
import net.sifuba.sdk.api.PayParams;
import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSifuOneSdk extends SDK {
	// SifuOne SDK的日志TAG
	private static final String TAG = "sfplatform";

	@Override
	public void Init(final JSONObject in) throws JSONException {
	}

	@Override
	public void Login(final JSONObject param, final Activity _activity)
			throws JSONException {
		Log.i("info", "============================params = " + param);
		// Init runs again on every Login call. Its result is only logged, and login is started
		// whether or not init succeeded.
		final boolean res = SFPlatform.init(_activity, SifuActivity.sdkConfig,
				new IEventHandler() {
					@Override
					public void handleEvent(int eventCode, Bundle data) {
						// Only event 1 does more than log. The other cases write a log line and
						// nothing else.
						switch (eventCode) {
						// 登录
						case 1: {
							UserInfo user = (UserInfo) data
									.getSerializable("key_user");
							Log.d(TAG, "登录成功. userid=" + (user != null ? user.getUserId() : null));
							// With no user in the bundle, Unity receives no message.
							if (user != null) {
								String userId = user.getUserId();
								Toast.makeText(_activity, "登录成功！",
										Toast.LENGTH_LONG).show();
								Log.d("cysdk", "登录成功，userid=" + userId);

								UnityMessage msg = UnityMessage
										.Create(2);
								msg.put("userId", userId);

								SendToUnity(msg);
								// 通知SDK游戏登录事件
								SFPlatform.onGameEvent(
										1, null);
							}
							break;
						}
						case 2:
							Log.d(TAG, "登录失败");

							break;
						case 3: {
							String orderId = data
									.getString("key_out_order_id");
							Log.d(TAG, "支付成功，orderid=" + orderId);

							break;
						}
						case 4:
							Log.d(TAG, "支付失败");

							break;
						case 5:
							Log.d(TAG, "返回游戏主界面");
							break;
						case 6:
							Log.d(TAG, "账号切换");

							break;

						case 7:
							Log.d(TAG, "重启游戏");
							break;
						}
					}
				});

		Log.d(TAG, "sdk init=" + res);
		// Posts to the UI thread of UnityPlayer's current activity, but login uses the activity
		// passed in.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SFPlatform.login(_activity);
			}
		});
	}

	@Override
	public void Pay(final int amount, final int serverId,
			final String playerLevel, final long playerId, final JSONObject in,
			final Activity activityContext) throws JSONException {
		Log.e("info", "支付参数：" + in);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SFPlatform.isLogin()) {
					try {
						PayParams mPayParams = new PayParams();
						// The price comes from the "Amount" string in the JSON. Integer division
						// by 100 drops the remainder, so "1999" becomes 19. A missing key or a
						// non-numeric value throws; the exception is printed and pay is not
						// called.
						int Amount = Integer.valueOf(in.getString("Amount"));
						Amount = Amount / 100;
						int Server = Integer.valueOf(in.getString("ServerID"));
						String orderId = in.getString("OrderID");
						String appuserid = in.getString("PlayerID");
						mPayParams.setPrice(Amount);
						mPayParams.setOrderId(orderId);
						mPayParams.setRoleName(appuserid);
						// The "ServerID" value is sent both as ext1 and as the server id.
						// "PlayerID" is used as the role name.
						mPayParams.setExt1(String.valueOf(Server));
						mPayParams.setServerId(String.valueOf(Server));

						SFPlatform.pay(activityContext, mPayParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// If no user is logged in, only a toast is shown and no payment starts.
					Toast.makeText(activityContext, "亲，还没有登录哦！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public void OpenFloatWindow(final JSONObject in) throws JSONException {
	}

	@Override
	public void CloseFloatWindow() {
	}

	@Override
	public void ResumeFlostWindow() {
	}

	@Override
	public void OnExit() {
		Log.e("info", "SdkSifu.OnExit()");
		// Ends the app process. No SFPlatform call is made before it.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public UnityMessage OnResult(int code, int resultCode, Intent data) {
		// SDK的onActivityResult处理回调
		return null;
	}

	@Override
	public String GetSDKAgentID() {
		return null;
	}

}

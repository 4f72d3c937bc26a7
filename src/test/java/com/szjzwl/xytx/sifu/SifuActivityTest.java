/*
 * Checks the bridge that SifuActivity creates against SFPlatform as built here. A login posts a
 * code-2 message carrying the user id to Unity and shows a toast. A pay reaches SFPlatform only
 * after a login and only when the JSON has every key it needs.
 */
package com.szjzwl.xytx.sifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SifuActivityTest {
	private SifuActivity activity;

	@Before
	public void launch() {
		// A fresh activity for each test replaces the static sdk, and Robolectric clears the logs
		// and toasts between tests.
		activity = Robolectric.buildActivity(SifuActivity.class).setup().get();
	}

	private void login(String user) throws Exception {
		// The property is JVM-wide, so the last user set here stays in place for later tests in
		// the same run.
		System.setProperty("sifuba.user", user);
		SifuActivity.sdk.Login(new JSONObject(), activity);
	}

	private void pay(String json) throws Exception {
		SifuActivity.sdk.Pay(0, 0, "", 0, new JSONObject(json), activity);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void loginSendsUserIdToUnity() throws Exception {
		// An empty user fails the login, so no message reaches Unity.
		login("");
		assertTrue(logs("Unity").isEmpty());

		login("u42");
		assertEquals(List.of("SDKManager.OnSDKMessage({\"code\":2,\"userId\":\"u42\"})"), logs("Unity"));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payNeedsLoginAndAllKeys() throws Exception {
		login("");
		pay("{\"Amount\":\"650\",\"ServerID\":\"3\",\"OrderID\":\"A1\",\"PlayerID\":\"p7\"}");
		// Without a login, only the toast appears and SFPlatform logs nothing.
		assertEquals("亲，还没有登录哦！", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("SFPlatform").isEmpty());

		login("u42");
		pay("{\"Amount\":\"650\",\"ServerID\":\"3\",\"OrderID\":\"A1\",\"PlayerID\":\"p7\"}");
		pay("{\"Amount\":\"650\",\"ServerID\":\"3\",\"PlayerID\":\"p7\"}");
		// Expects one game event before a single pay line: Amount "650" arrives as price=6,
		// ServerID fills both serverId and ext1, and the second pay, which lacks OrderID, logs
		// nothing.
		assertEquals(List.of("game event 1", "pay: price=6, orderId=A1, roleName=p7, serverId=3, ext1=3"),
				logs("SFPlatform"));
	}
}

/*
 * Asserts nothing: it prints the toasts and both replies, and a latch of two keeps the test alive
 * until the statistics send and the MyHttpClient command have each answered, so it passes whatever
 * the server returns.
 */
package com.szjzwl.xytx.sifu;

import static java.util.concurrent.TimeUnit.SECONDS;

import com.zenlanor.framework.http.MyHttpClient;
import com.zenlanor.framework.http.ResponsePackage;
import com.zenlanor.sdk.base.CommandPackage;
import com.zenlanor.sdk.core.SdkCore;
import com.zenlanor.sdk.statistics.StatisticsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, run under Robolectric as the host (see README). Android launches SifuActivity and the
 * game's scripts log in and pay through its bridge; then a caller of the statistics SDK sends the
 * commands given in -Dcommands to the server that -Dstats.url names.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void run() throws Exception {
		// Robolectric's captured Log lines go to stdout, so the Unity message and SFPlatform's pay
		// line appear in the run.
		ShadowLog.stream = System.out;
		// setup runs onCreate, which creates the SifuActivity.sdk used below.
		SifuActivity activity = Robolectric.buildActivity(SifuActivity.class).setup().get();
		SifuActivity.sdk.Login(new JSONObject(), activity);
		// The order comes from -Dpay, such as
		// {"Amount":"650","ServerID":"3","OrderID":"A1","PlayerID":"p7"} in SifuActivityTest; the
		// default {} has none of those keys, and SifuActivityTest shows that a missing key sends
		// no payment.
		SifuActivity.sdk.Pay(0, 0, "", 0, new JSONObject(System.getProperty("pay", "{}")), activity);
		System.out.println("toasts: " + ShadowToast.shownToastCount() + ", latest: " + ShadowToast.getTextOfLatestToast());

		// Set before both sends; StatisticsRequestTest shows these values, such as channel 3,
		// going into each request and its sign.
		SdkCore.init(activity, 12, "key", 3);
		final String url = System.getProperty("stats.url", "http://127.0.0.1:8090/index.php?r=dispatch/index");
		// -Dcommands=start,login gives the StatisticsRequest two commands, while the
		// CommandPackage below sends only the first.
		final String[] events = System.getProperty("commands", "start").split(",");
		final CountDownLatch replies = new CountDownLatch(2);
		new StatisticsRequest() {
			@Override
			public String getUrl() {
				return url;
			}

			@Override
			public void setCommandList(ArrayList<HashMap<String, Object>> cmdList) {
				for (String event : events) {
					HashMap<String, Object> command = new HashMap<String, Object>();
					command.put("event", event);
					cmdList.add(command);
				}
			}

			@Override
			public void handleResponse(byte[] response) {
				super.handleResponse(response);
				replies.countDown();
			}

			@Override
			public void handleError(String error) {
				super.handleError(error);
				replies.countDown();
			}
		}.send();

		CommandPackage command = new CommandPackage() {
			@Override
			public String getUrl() {
				return url;
			}
		};
		Hashtable<String, Object> first = new Hashtable<String, Object>();
		first.put("event", events[0]);
		ArrayList<Hashtable<String, Object>> list = new ArrayList<Hashtable<String, Object>>();
		list.add(first);
		command.setCommandList(list);
		MyHttpClient.request(command, new ResponsePackage() {
			@Override
			public void getResponseData(Object result) {
			}

			@Override
			public void setContext(byte[] response) {
				System.out.println("command reply: " + (response == null ? null : new String(response)));
				replies.countDown();
			}
		});
		// The false result of await is ignored, so after ten seconds the test simply ends.
		replies.await(10, SECONDS);
	}
}

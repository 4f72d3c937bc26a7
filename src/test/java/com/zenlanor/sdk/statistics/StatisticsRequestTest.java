/*
 * Tests StatisticsRequest and CommandPackage against a local JDK HttpServer on a free port. Before
 * each test, SdkCore is set to app 12, key "k" and channel 3. The server records every request as
 * its method, raw query and body in received, and the callbacks push their outcomes into results,
 * so each test waits on both queues with a ten-second limit. The Request subclass lets a test
 * change the URL, the GET or POST type and whether sending is allowed, and it records whether the
 * command list was ever filled.
 */
package com.zenlanor.sdk.statistics;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.zenlanor.framework.http.MyHttpClient;
import com.zenlanor.framework.http.ResponsePackage;
import com.zenlanor.sdk.base.CommandPackage;
import com.zenlanor.sdk.core.SdkCore;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsRequestTest {
	// [{"event":"start"}] URL-encoded, and the MD5 of "k" + 12 + 3 + that JSON
	private static final String JSON = "jsonparam=%5B%7B%22event%22%3A%22start%22%7D%5D";
	private static final String SIGN = "sign=34aaad90854fb273830156c15770dd09";

	private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	private HttpServer server;
	/**
	 * Every later reply uses this status; sendReportsEachFailure sets it to 500 to reach the
	 * server error path.
	 */
	private int status = 200;

	@Before
	public void start() throws Exception {
		SdkCore.init(RuntimeEnvironment.getApplication(), 12, "k", 3);
		// Port 0 lets the system choose a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes());
			// The raw query keeps its URL encoding, so the expected strings compare encoded text;
			// a GET's empty body leaves a trailing space after it.
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body);
			// The length 2 matches the two bytes of "ok".
			exchange.sendResponseHeaders(status, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?r=dispatch/index";
	}

	private static String next(BlockingQueue<String> queue) throws InterruptedException {
		// Gives null after ten seconds, so the following assertion fails instead of hanging.
		return queue.poll(10, SECONDS);
	}

	private class Request extends StatisticsRequest {
		String url = url();
		int type = 1;
		boolean allowed = true;
		/**
		 * Set only when setCommandList runs, so a test can check that a refused or offline send
		 * never built its commands.
		 */
		boolean filled;

		@Override
		public String getUrl() {
			return url;
		}

		@Override
		public int getRequestType() {
			return type;
		}

		@Override
		public boolean canSend() {
			return allowed;
		}

		@Override
		public void setCommandList(ArrayList<HashMap<String, Object>> cmdList) {
			filled = true;
			HashMap<String, Object> command = new HashMap<String, Object>();
			command.put("event", "start");
			cmdList.add(command);
		}

		@Override
		public void handleResponse(byte[] response) {
			results.add("response " + new String(response));
		}

		@Override
		public void handleError(String error) {
			results.add(error);
		}
	}

	@Test
	public void sendGetsSignedCommands() throws Exception {
		new Request().send();
		assertEquals("response ok", next(results));
		String request = next(received);
		// Expects the URL's own r=dispatch/index, then the device fields, beginning with an empty
		// imei value.
		assertTrue(request, request.startsWith("GET r=dispatch/index&imei=&model="));
		// The command JSON and its sign come last, and the trailing space is the empty GET body.
		assertTrue(request, request.endsWith("&channelid=3&" + JSON + "&" + SIGN + " "));
	}

	@Test
	public void sendPostsSignedForm() throws Exception {
		Request request = new Request();
		request.type = 2;
		request.send();
		assertEquals("response ok", next(results));
		String post = next(received);
		// With POST the query keeps only r=dispatch/index and the fields move into the form body,
		// where imei is expected without an = sign.
		assertTrue(post, post.startsWith("POST r=dispatch/index imei&model="));
		// No trailing space here, because the body is the last part of the recorded line.
		assertTrue(post, post.endsWith("&channelid=3&" + JSON + "&" + SIGN));
	}

	@Test
	public void commandPackageSignsItsList() throws Exception {
		// Only the URL is overridden; everything else comes from CommandPackage itself.
		CommandPackage command = new CommandPackage() {
			@Override
			public String getUrl() {
				return url();
			}
		};
		ResponsePackage response = new ResponsePackage() {
			@Override
			public void getResponseData(Object result) {
			}

			@Override
			public void setContext(byte[] reply) {
				results.add(new String(reply));
			}
		};
		MyHttpClient.request(command, response);
		assertEquals("ok", next(results));
		// With no command list set, expects an empty jsonparam together with its own sign.
		assertTrue(next(received).endsWith("&jsonparam=&sign=1d430d0a0757ca4b16a57dbc5c436353 "));

		Hashtable<String, Object> start = new Hashtable<String, Object>();
		start.put("event", "start");
		ArrayList<Hashtable<String, Object>> list = new ArrayList<Hashtable<String, Object>>();
		list.add(start);
		command.setCommandList(list);
		MyHttpClient.request(command, response);
		assertEquals("ok", next(results));
		// Once given the one-entry list, it sends the same JSON and SIGN as StatisticsRequest.
		assertTrue(next(received).endsWith("&" + JSON + "&" + SIGN + " "));
	}

	@Test
	public void sendReportsEachFailure() throws Exception {
		Request refused = new Request();
		refused.allowed = false;
		refused.send();
		assertEquals("can't send", next(results));
		// canSend false reports its error before the commands are built.
		assertFalse(refused.filled);

		Request noUrl = new Request();
		noUrl.url = "";
		noUrl.send();
		// An empty URL is reported as "url illegal".
		assertEquals("url illegal", next(results));

		status = 500;
		new Request().send();
		// Any later request now gets status 500, which is reported as "server error".
		assertEquals("server error", next(results));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Request offline = new Request();
		offline.send();
		assertEquals("network error", next(results));
		// With no active network, the send reports a network error, again without building its
		// list.
		assertFalse(offline.filled);
	}
}

/*
 * Performs one HTTP request described by a RequestPackage and delivers the reply bytes, or null on
 * any failure, to a ResponsePackage; execute builds the URL, sets the headers, writes a POST body
 * and reads the reply.
 */
package com.zenlanor.framework.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * HTTP客户端
 * */
public class MyHttpClient {
	/**
	 * Makes the request off the calling thread and hands the reply body to response.setContext.
	 * Request type 1 is a GET of getUrl() + getGetRequestParams(); any other type POSTs
	 * getPostRequestEntity() to getUrl().
	 */
	public static void request(final RequestPackage request, final ResponsePackage response) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the new worker thread, so a receiver that touches views has to post back
				// to the main thread itself.
				response.setContext(execute(request));
			}
		}).start();
	}

	private static byte[] execute(RequestPackage request) {
		try {
			// Any type but 1 counts as POST, so 0 and 2 both post the entity.
			boolean get = request.getRequestType() == 1;
			String url = get ? request.getUrl() + request.getGetRequestParams() : request.getUrl();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			Hashtable<String, String> headers = request.getRequestHeaders();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (!get) {
				HttpEntity entity = request.getPostRequestEntity();
				conn.setDoOutput(true);
				// This is set after the package's headers, so the entity's type replaces any
				// Content-Type header the package supplied.
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			// Any status other than 200, even 201 or 204, gives null, just as an exception does.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return conn.getInputStream().readAllBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

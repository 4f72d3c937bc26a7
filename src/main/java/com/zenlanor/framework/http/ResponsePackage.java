/*
 * MyHttpClient calls only setContext, once per request and on its worker thread; it never calls
 * getResponseData.
 */
package com.zenlanor.framework.http;

/**
 * 响应包: receives the reply of a request.
 * */
public interface ResponsePackage {
	void getResponseData(Object result);

	/**
	 * The reply body, or null when the connection failed or the status was not 200.
	 */
	void setContext(byte[] response);
}

/*
 * MyHttpClient reads the type, URL, parameters, entity and headers from this, and it never calls
 * getSettings.
 */
package com.zenlanor.framework.http;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

/**
 * 请求包: what MyHttpClient needs to make one request.
 * */
public interface RequestPackage {
	/** Appended to getUrl() for a GET (request type 1). */
	String getGetRequestParams();

	/** The body of a POST (any request type other than 1). */
	HttpEntity getPostRequestEntity();

	Hashtable<String, Object> getSettings();

	int getRequestType();

	/** Extra request headers, or null. */
	Hashtable<String, String> getRequestHeaders();

	/**
	 * For a GET, getGetRequestParams is appended with no separator added, so any ? or & must come
	 * from one of the two strings.
	 */
	String getUrl();
}

/*
 * Form-encodes values as UTF-8, so a space becomes + rather than %20 and "a b&c" becomes a+b%26c.
 */
package com.zenlanor.framework.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * URL编码工具
 * */
public class UrlEncodeUtil {
	/**
	 * UTF-8 URL encoding. A null value gives "".
	 */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}

/*
 * Signs request data with an MD5 hex digest.
 */
package com.zenlanor.sdk.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名工具
 * */
public class SignUtil {
	/**
	 * Lowercase hex MD5 of the UTF-8 bytes.
	 */
	public static String sign(String data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the number positive, and %032x pads with leading zeros, so a digest
			// that starts with a zero byte still gives 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

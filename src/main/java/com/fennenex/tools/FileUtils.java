package com.fennenex.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for file names and identifiers.
 */
public class FileUtils {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of the text.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			// b & 0xff maps the signed byte to 0–255, so -1 prints as ff; 16 digest bytes give 32
			// hex digits.
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}

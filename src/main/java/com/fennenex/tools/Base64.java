/*
 * Thin wrapper over android.util.Base64 that turns its IllegalArgumentException on bad input into
 * the checked Base64DecoderException.
 */
package com.fennenex.tools;

/**
 * Standard Base64 (RFC 4648) over byte arrays, without line breaks.
 */
public class Base64 {

	public static String encode(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] source) throws Base64DecoderException {
		try {
			return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Only the message is carried over; the original exception is not chained as the
			// cause.
			throw new Base64DecoderException(e.getMessage());
		}
	}
}

/*
 * Masking with 0xff keeps a negative byte at two digits, so -1 gives ff; an empty array gives an
 * empty string.
 */
package com.evnozo.sdk.second_layer.avdtype;

public final class HexUtil {
	/**
	 * Lowercase hex of the bytes, two digits each.
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}

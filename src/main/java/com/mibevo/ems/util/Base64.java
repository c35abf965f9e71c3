package com.mibevo.ems.util;

/**
 * Base64 text form of byte arrays, as used by CryptKey for its cipher text.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}

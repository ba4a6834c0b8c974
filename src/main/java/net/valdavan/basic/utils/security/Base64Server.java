/*
 * Decodes Base64 text; malformed input throws IllegalArgumentException.
 */
package net.valdavan.basic.utils.security;

import android.util.Base64;

/**
 * Base64解码
 */
public class Base64Server {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}

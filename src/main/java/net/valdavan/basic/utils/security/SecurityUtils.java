/*
 * MD5 helpers: the raw 16-byte digest of UTF-8 text, and its hex form.
 */
package net.valdavan.basic.utils.security;

import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class SecurityUtils {

	/**
	 * MD5，32位小写十六进制
	 */
	public static String getMD5(String str) {
		StringBuilder sb = new StringBuilder();
		for (byte b : getMD5Seed(str)) {
			// & 0xff makes the byte unsigned, so -1 prints as ff and 10 prints as 0a.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * MD5摘要的16个字节，用作AES密钥
	 */
	public static byte[] getMD5Seed(String seed) {
		try {
			return MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		} catch (Exception e) {
			// Checked exceptions from the digest lookup and the encoding are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}

/*
 * Static validation helpers.
 */
package net.valdavan.basic.utils;

/**
 * 数据校验工具类
 */
public abstract class Validators {

	/**
	 * null和长度为0的字符串为空；数字（包括0）、对象都不为空
	 */
	public static boolean isEmpty(Object o) {
		// Whitespace is not trimmed, so " " counts as non-empty.
		return o == null || (o instanceof CharSequence && ((CharSequence) o).length() == 0);
	}
}

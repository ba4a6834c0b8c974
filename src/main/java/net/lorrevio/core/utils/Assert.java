/*
 * Static precondition helper with no state; its one check rejects null arguments.
 */
package net.lorrevio.core.utils;

public abstract class Assert {
	/**
	 * 对象为null时抛出IllegalArgumentException
	 */
	public static void notNull(Object object) {
		if (object == null) {
			throw new IllegalArgumentException("[Assertion failed] - this argument is required; it must not be null");
		}
	}
}

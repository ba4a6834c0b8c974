/*
 * Builds log tags as "ESJ_" plus the caller's simple class name.
 */
package net.valdavan.basic.utils;

public class LogUtil {

    public static String makeLogTag(Class caller) {
        return "ESJ_" + caller.getSimpleName();
    }
}

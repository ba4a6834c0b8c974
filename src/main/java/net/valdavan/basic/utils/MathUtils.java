/*
 * Formats doubles, dropping ".0" from whole values: 3.0 gives "3", 2.5 gives "2.5".
 */
package net.valdavan.basic.utils;

public class MathUtils {

    public static String getDoubleShow(double result) {
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        }
        return String.valueOf(result);
    }
}

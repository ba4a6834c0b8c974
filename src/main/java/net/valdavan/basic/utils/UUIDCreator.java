/*
 * Makes random UUID strings of 32 hex characters, with the hyphens removed.
 */
package net.valdavan.basic.utils;

import java.util.UUID;

public final class UUIDCreator {
    /**
     * 创建一个UUID的标识
     * @return 去掉"-"的UUID字符串
     */
    public static String create() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}

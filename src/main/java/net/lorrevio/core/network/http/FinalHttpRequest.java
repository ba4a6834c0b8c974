package net.lorrevio.core.network.http;

import net.valdavan.basic.utils.FinalHttpUtils;

/**
 * 框架页面使用的FinalHttp，与FinalHttpUtils共用会话cookie（这些页面需要登录）
 */
public class FinalHttpRequest extends FinalHttpUtils {
}

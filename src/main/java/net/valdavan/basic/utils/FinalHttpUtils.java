/*
 * HTTP client base for the app: every instance shares one in-memory cookie jar, so a login made
 * through any instance applies to all, and clearCookie ends that session for all of them.
 */
package net.valdavan.basic.utils;

import java.net.CookieManager;
import java.net.CookiePolicy;

import net.tsz.afinal.FinalHttp;
import net.valdavan.basic.config.GlobalManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 应用的FinalHttp：所有实例共用一个cookie存储，登录会话在各页面间保持；
 * GlobalManager.configCache开启缓存时，请求结果缓存在其缓存目录
 */
public class FinalHttpUtils extends FinalHttp {

	/** 会话cookie，所有实例共用 */
	private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	public FinalHttpUtils() {
		super(COOKIES);
		// The flag is checked only here, so turning caching on later does not affect instances
		// that already exist.
		if (GlobalManager.isCacheFlag()) {
			cacheDir = GlobalManager.getCachePath();
		}
	}

	/** 退出后清除会话cookie */
	public static void clearCookie() {
		COOKIES.getCookieStore().removeAll();
	}

	/** 是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

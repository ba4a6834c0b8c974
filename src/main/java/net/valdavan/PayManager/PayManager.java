/*
 * Singleton entry point for payments: it forwards Qianfang intent building and result parsing
 * unchanged to QianfangManager's static methods, and exposes two payment type labels.
 */
package net.valdavan.PayManager;

import android.content.Intent;

import java.util.Map;

public class PayManager {

	public static String TYPE_ZHIFUBAO = "zhifubao";
	public static String TYPE_QIANFANG = "qianfang";
	private static PayManager instance;

	public PayManager() throws Exception {
		super();
		if (instance != null) {
			throw new Exception("这是一个单例");
		}
	}

	/**
	 * Lazily creates the single instance; the constructor throws once it is set, so direct
	 * construction fails after the first call here.
	 */
	public static PayManager getInstance() {
		if (instance == null) {
			try {
				instance = new PayManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public Intent obtainQianfangIntent(String appid, String amount, String tradetype, String arg) {
		return QianfangManager.obtainIntent(appid, amount, tradetype, arg);
	}

	public Map<String, String> analysisQianfangIntent(Intent data) {
		return QianfangManager.analysisIntent(data);
	}
}

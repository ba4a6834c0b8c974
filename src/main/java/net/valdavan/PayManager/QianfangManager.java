/*
 * Builds and checks payment intents for an external card-reader app. obtainIntent packs the order
 * fields and an MD5 sign of them into an explicit intent. analysisIntent recomputes the sign over
 * the returned fields and hands them back as a map only when the signs match. Both signs go
 * through toMd5, which hex-encodes the digest with byteArray2Hex.
 */
package net.valdavan.PayManager;

import android.content.Intent;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class QianfangManager {

	static final String HEXES = "0123456789ABCDEF";
	public static Intent obtainIntent(String appid,String amount,String tradetype,String arg){
		Intent intent = new Intent();
		intent.setClassName("net.qfpay.android", "net.qfpay.android.activity.ReaderActivity");
		Bundle bundle=new Bundle();
		// The signed text joins the fields and ends with a fixed suffix: appid 7, amount 100 and
		// tradetype 1 give appid=7&amount=100&tradetype=1qpos. arg is sent but not signed.
		String md5="appid=" + appid+ "&amount=" + amount + "&tradetype=" + tradetype + "qpos";
		String sign=toMd5(md5);
		bundle.putString("appid", appid);
		bundle.putString("amount", amount);
		bundle.putString("tradetype", tradetype);
		bundle.putString("sign", sign);
		bundle.putString("arg",arg);
		intent.putExtras(bundle);
		return intent;
	}

	private static String toMd5(String str){
		byte[] m = null;
		try {
	    	 MessageDigest md5 = MessageDigest.getInstance("MD5");
	         md5.update(str.getBytes());
	         m = md5.digest();
         } catch (NoSuchAlgorithmException e){
         	e.printStackTrace();
         }
		return byteArray2Hex(m);
	}

	private static String byteArray2Hex(byte[] raw) {
		if (null != raw) {
			final StringBuilder hex = new StringBuilder(2 * raw.length);
			for (final byte b : raw) {
				// Writes the high nibble, then the low nibble, in uppercase: byte 0x3A becomes 3A,
				// so a 16-byte MD5 digest yields 32 characters.
				hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
			}
			return hex.toString();
		}
		return null;
	}

	public static Map<String, String> analysisIntent(Intent data) {
		Map<String, String> map = null;
		String result = data.getStringExtra("result");
		String systemsn = data.getStringExtra("systemsn");
		String appid = data.getStringExtra("appid");
		String amount = data.getStringExtra("amount");
		String tradetype = data.getStringExtra("tradetype");
		String sign = data.getStringExtra("sign");
		String arg = data.getStringExtra("arg");
		String tipurl = data.getStringExtra("tipurl");

		// Unlike the request sign, the reply sign also covers result, placed after tradetype.
		String md5 = "appid=" + appid + "&amount=" + amount + "&tradetype=" + tradetype + "&result=" + result + "qpos";

		if (toMd5(md5).equals(sign)) {
			// map stays null when the sign differs. Two keys are renamed from the extras: systemsn
			// becomes systemSn and appid becomes appId.
			map = new HashMap<String, String>();
			map.put("result", result);
			map.put("systemSn", systemsn);
			map.put("arg", arg);
			map.put("tipurl", tipurl);
			map.put("appId", appid);
			map.put("amount", amount);
			map.put("tradetype", tradetype);
		}
		return map;
	}
}

/*
 * Static helpers that turn server responses into Pagination objects and short strings. An
 * encrypted response arrives as hex text; decodeAes turns it into bytes, decrypts it with AES
 * under a key built from the global seed, and URL-decodes the result. The private analyRetValue
 * then checks the retcode envelope before analyPage reads the page numbers and rows. The generic
 * analyPage also maps each row JSONObject to a bean of the given class. Other helpers pull a token
 * out of script text or a QR code result, map exception text to user messages, and Base64- and
 * URL-decode content.
 */
package net.valdavan.basic.utils.security;

import android.content.Context;
import android.util.Log;

import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.Validators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class AnalyUtil {
	/**
	 * @describe (解析已知的特定js方法)
	 * @param fuctionStr
	 * @param html
	 * @return
	 * @return String
	 */
	public static String parseHtmlJsFunction(String fuctionStr, String html) {
		Document doc = Jsoup.parse(html);
		// 解析Elements;
		Elements es = doc.getElementsByTag("script");
		String result = null;
		for (Element element : es) {
			// 获取Element 的子元素
			List<Node> childNodes = element.childNodes();
			for (Node node : childNodes) {
				String str = node.toString().trim();
				// Returns on the first script child node that contains fuctionStr, taking the text
				// between "?_v=" and "&_f="; substring(4) drops the four-character "?_v=" prefix.
				// For example, "x?_v=abc&_f=1" gives "?_v=abc" and then "abc".
				if (str.indexOf(fuctionStr) > -1) {
					result = str.substring(str.indexOf("?_v="),
							str.indexOf("&_f="));
					result = result.substring(4);
					Log.d("解析结果", result);
					return result;
				}
			}
		}
		// Still null here when no script node contains fuctionStr.
		return result;
	}

	/**
	 * @describe (解析返回的数据,返回给静态数据）
	 * @param val
	 * @param isDES
	 * @return
	 * @return Pagination
	 */
	public static Pagination analyRetValue(Object val, boolean isDES) {
		Pagination pagi = new Pagination();
		if (isDES) {
			String json = "";
			// An exception thrown here is only logged, so json keeps its empty value and is still
			// passed on for parsing.
			try {
				json = decodeAes(SecurityUtils.getMD5Seed(GlobalManager.getSeed()), val
						.toString());
			} catch (Exception e) {
				Log.d("AnalyUtil", "数据有误，解密出错");
			}
			// The private overload returns null when retcode is not 1, so this method can return
			// null too.
			pagi = AnalyUtil.analyRetValue(json);
		} else {
			pagi = AnalyUtil.analyRetValue(val.toString());
		}
		return pagi;
	}

	/**
	 * @describe (CMS)
	 * @param val
	 * @return
	 * @return Pagination
	 */
	public static Pagination analyCmsPage(String val) {
		Pagination pagi = new Pagination();
		try {
			// The CMS keys pageNo, pageSize, totalPage, totalCount and list fill the same fields
			// that analyPage fills from page, rp, sum, total and rows. A missing key raises
			// JSONException, which is printed, and pagi is returned with whatever was set before
			// the failure.
			JSONObject valueJson = new JSONObject(val);
			pagi.setPage(valueJson.getInt("pageNo"));
			pagi.setRp(valueJson.getInt("pageSize"));
			pagi.setSum(valueJson.getInt("totalPage"));
			pagi.setTotal(valueJson.getInt("totalCount"));
			JSONArray ja = valueJson.getJSONArray("list");
			List<Object> list = new ArrayList<Object>();
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject value2Json = (JSONObject) ja.get(i);
					list.add(value2Json);
				}
			}
			pagi.setRows(list);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pagi;
	}

	/**
	 * @describe (解析pagination 并且将集合取出转成Bean,必须是Key,value)
	 * @param retValue
	 * @param cls
	 * @return
	 * @return Pagination
	 */
	public static <T> Pagination analyPage(String retValue, Class<T> cls) {
		Pagination pagi = analyPage(retValue);
		List<Object> list = new ArrayList<Object>();
		// Rows become beans only when there is at least one, and each row must be a JSONObject, as
		// analyPage stores them.
		if (pagi != null && pagi.getRows().size() > 0) {
			for (Object object : pagi.getRows()) {
				JSONObject jo = (JSONObject) object;
				T t = BeanUtils.transJsonToBean(jo, cls);
				list.add(t);
			}
			// 塞进 pagi
			pagi.setRows(list);
			return pagi;
		}
		return pagi;
	}

	/**
	 * @describe (解析pagination)
	 * @param val
	 * @return
	 * @return Pagination
	 */
	public static Pagination analyPage(String val) {
		Pagination pagi = new Pagination();
		try {
			JSONObject valueJson = new JSONObject(val);
			pagi.setPage(valueJson.getInt("page"));
			pagi.setRp(valueJson.getInt("rp"));
			pagi.setSum(valueJson.getInt("sum"));
			pagi.setTotal(valueJson.getInt("total"));

			JSONArray ja = valueJson.getJSONArray("rows");

			List<Object> list = new ArrayList<Object>();
			if (ja != null && ja.length() > 0) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject value2Json = (JSONObject) ja.get(i);
					list.add(value2Json);
				}
			}
			pagi.setRows(list);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pagi;
	}

	/**
	 * @describe (解析返回值,以便分页器使用,格式是key,value)
	 * @param retJson
	 * @return
	 * @return Pagination
	 */
	private static Pagination analyRetValue(String retJson) {
		Pagination pagi = new Pagination();
		JSONObject jo;
		try {
			jo = new JSONObject(retJson);
			// retcode must hold an Integer. Only 1 counts as success, and then the stringified
			// value field is parsed as a page. Any other code gives null, while a JSON error
			// leaves the empty Pagination.
			int retcode = (Integer) jo.get("retcode");
			if (retcode == 1) {
				String value = jo.get("value").toString();
				pagi = analyPage(value);
			} else {
				pagi = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pagi;
	}

	/**
	 * @describe (解析返回值,以后分页器使用)
	 * @param val
	 * @return
	 * @return String
	 */
	public static String analyRetValueToJsonObjcet(Object val) {
		// 解密
		if (!Validators.isEmpty(val)) {
			// Gives the decrypted, URL-decoded text, or null for empty input or a failed
			// decryption.
			return decodeAes(SecurityUtils.getMD5Seed(GlobalManager.getSeed()), val
					.toString());
		}
		return null;
	}

	/**
	 * @describe (解密)
	 * @param key
	 * @param encrypted
	 * @return
	 * @return String
	 */
	public static String decodeAes(byte[] key, String encrypted) {
		Cipher cipher;
		byte[] original = null;
		try {
			// Decryption uses AES/CBC with PKCS5 padding. The IV is a new byte array of one block
			// length left at its default zero bytes, so the sender must use the same IV.
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(
					new byte[cipher.getBlockSize()]));
			// The ciphertext arrives as hex text; parseHexStr2Byte returns null for an empty
			// string.
			original = cipher.doFinal(parseHexStr2Byte(encrypted));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		// A caught crypto exception leaves original null, so null is returned. Otherwise the
		// plaintext is read with the platform default charset and URL-decoded, so '+' becomes a
		// space and %XX sequences are expanded.
		if (original != null) {
			String urlencode = new String(original);
			return URLDecoder.decode(urlencode);
		}
		return null;
	}

	private static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1)
			return null;
		// Each pair of hex digits makes one byte. For "a1", high 10 and low 1 give 10*16+1 = 161,
		// stored as byte -95. An odd-length string drops its last digit, and a non-hex digit
		// throws NumberFormatException.
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2),
					16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/**
	 * @describe (错误解析)
	 * @param msg
	 * @return
	 * @return String
	 */
	public static String errorMsg(String msg) {
		// The checks run in order, so text with both "count" and "Connection" gets the count
		// message. Empty text, or text that matches none of them, is returned unchanged.
		if (!Validators.isEmpty(msg)) {
			if (msg.contains("HttpResponseException")) {
				msg = "消息异常！";
			} else if (msg.contains("SocketException")||msg.contains("HttpHostConnectException")||msg.contains("UnknownHostException")) {
				msg = "网络异常！";
			} else if (msg.contains("count")) {
				msg = "数量不足！";
			} else if (msg.contains("Connection")) {
				msg = "网络异常！";
			} else if (msg.contains("err.pwd.wrong")) {
				msg = "密码错误！";
			}
		}
		return msg;
	}
	
	/**
	 * @describe (解析二维码)
	 * @param result
	 * @return
	 * @return String
	 */
	public static String qrcode(String result, Context mContext){
		if(result!=null){
			Log.d("解析二维码", result);
			// Takes the text after the first "_=" up to the next "&"; for example, "a?id_=42&b=1"
			// gives "42". Without "_=", or with nothing after it, the method returns null.
			String[]str = result.split("_=");
			if(str!=null&&str.length>=2){
				String[]str1 = str[1].split("&");
				if(str1!=null&&str1.length>=1){
					return str1[0];
				}
			}
		}
		return null;
	}

	/**
	 * @describe (解压内容)
	 * @param t
	 * @return
	 * @return String
	 */
	public static String unpressStr(Object t) {
		String str = null;
		try {
			// Base64-decodes the string form of t, then URL-decodes it. Any failure, including a
			// null t, is printed and null is returned.
			String uncp = new String(Base64Server.decode(t.toString()));
			str = URLDecoder.decode(uncp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}

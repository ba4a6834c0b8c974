/*
 * Keeps process-wide settings in static fields: cookies and session id, device and vending-machine
 * data, volume rates, payment-service parameters, key and seed strings, the cache switch, and the
 * server host. It also builds storage directory paths. getPath uses esj/<package>/<name>/ on
 * external storage when that is mounted, and a private app directory otherwise, creating the
 * directory if it is missing. log4Debug appends timestamped text to a file on external storage.
 * Nothing is synchronized: a setter simply overwrites the static that later getter calls return.
 */
package net.valdavan.basic.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.valdavan.automat.model.AtMat;
import net.valdavan.basic.utils.DateFormat;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FileUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;

import org.apache.http.client.CookieStore;

/**
 * 应用全局控制
 * 
 */
public class GlobalManager {

	/** JSESSIONID */
	public static String JSESSIONID = null;

	/** COOKIESTORE */
	public static CookieStore COOKIESTORE = null;

	/** total cookie */
	public static List<String> COOKIES = new ArrayList<String>();

	/** 广告提供者推送消息的action */
	public final static String ACTION_PUSH = "net.valdavan.activity.PUSH_ACTION";
	/** 售卖机 */
	public static AtMat atMat;
	/** 电话 */
	public static String tel;
	/** 是否自动测试 */
	public static boolean canTest;
	/** 广告提供者的操作指令 */
	public final static String ACTION_PUSH_OPERATE = "OPERATE";
	/** 加载中图标 */
	public static Bitmap IMG_LOADING;
	/** 加载失败的图标 */
	public static Bitmap IMG_FAULT;

	public static int refreshTime;

	/**
	 * 音量减少的速度
	 */
	public static int volumeDownTime;
	/**
	 * 音量增大的速度
	 */
	public static int volumeUpTime;

	/**
	 * 正常视频播放的音量 值的范围0—1 1为音量最大 0为静音
	 */
	public static double volumeRate = 0.5;

	private static String unzipPass = "<unzip-pass>";

	/** 是否是debug */
	public static boolean isDebug = false;

	/** 系统的根目录 */
	public static final String PATH_DEFAULT = "/mnt/sdcard/esj/default/";

	private static String seed = "<seed>";

	public static int socketPort;

	/** 安全模块ID */
	private static String id;

	/**
	 * Starts as an empty string rather than null, unlike id and prefix, which start as null.
	 */
	private static String pk = "";

	private static String prefix;

	/** 公钥 */
	private static String publicKey = "";

	/** 支付宝授权码入网宝 */
	public static String alipyTransOut;
	/** 通联Socket服务地址 */
	public static String allinpayHost;
	/** 通联Socket服务端口 */
	public static int allinpayPort;
	/** 通联入网宝平台配置的TPDU */
	public static String allinpayTpdu;
	/** 通联入网宝平台配置的HEAD */
	public static String allinpayHead;
	/** 通联入网宝平台配置的商户号 */
	public static String allinpayMerchantId;
	/** 通联入网宝平台配置的终端号 */
	public static String allinpayMatId;

	/**
	 * cacheFlag and cachePath have no separate setters; configCache is the only way to set them,
	 * and it sets both together.
	 */
	private static boolean cacheFlag;
	private static String cachePath;

	public static void configCache(boolean cacheFlag, String cachePath) {
		GlobalManager.cacheFlag = cacheFlag;
		GlobalManager.cachePath = cachePath;
	}

	private static String host;

	/**
	 * 获取host地址
	 * 
	 * @return
	 */
	public static String getHost() {
		// A host stored through setHost takes priority. Otherwise the "host" property is read from
		// the httpservice properties on every call and is not stored.
		if (!Validators.isEmpty(host)) {
			return host;
		}
		return PropertiesUtil.getProperties(Config.HTTPSERVICE).getProperty("host");
	}

	public static String getRootPath(Context context) {
		return getPath(context, "");
	}

	/**
	 * 获取数据文件夹路径
	 */
	public static String getDataPath(Context context) {
		return getPath(context, "data");
	}

	/**
	 * 获取图片文件夹路径
	 */
	public static String getImagePath(Context context) {
		return getPath(context, "image");
	}

	/**
	 * 获取文件文件夹路径
	 */
	public static String getFilePath(Context context) {
		return getPath(context, "file");
	}

	/**
	 * 获取临时文件路径
	 */
	public static String getTempPath(Context context) {
		return getPath(context, "temp");
	}

	/**
	 * 获取崩溃日志路径
	 */
	public static String getCrashPath(Context context) {
		return getPath(context, "crash");
	}

	/**
	 * 获取调试日志文件夹路径
	 */
	public static String getDropFilePath() {
		// Built directly rather than through getPath: it does not check the mount state or create
		// the directory.
		return Environment.getExternalStorageDirectory().getPath() + "/sobo/";
	}

	/**
	 * 获取指定文件夹路径
	 */
	public static String getPath(Context context, String data) {
		String s = "";
		File directory = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String path;
			// A storage root whose path contains "mnt/sdcard" is used as is; any other root, such
			// as /storage/emulated/0, is replaced by the fixed /mnt/sdcard.
			if (Environment.getExternalStorageDirectory().getAbsolutePath().contains("mnt/sdcard")) {
				path = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				path = "/mnt/sdcard";
			}

			if (Validators.isEmpty(data)) {
				// /mnt/sdcard/esj/<包名>/
				s = path + "/esj/" + context.getApplicationContext().getPackageName() + "/";
			} else {
				// /mnt/sdcard/esj/<包名>/data/
				s = path + "/esj/" + context.getApplicationContext().getPackageName() + "/" + data + "/";
			}
			directory = new File(s);

		} else {
			if (Validators.isEmpty(data)) {
				// When external storage is not mounted, an empty name falls back to the private
				// directory "notype", and the returned path gets a trailing slash added.
				directory = context.getDir("notype", Context.MODE_PRIVATE);
			} else {
				directory = context.getDir(data, Context.MODE_PRIVATE);
			}
			s = directory.getAbsolutePath() + "/";
		}
		if (!directory.exists()) {
			// The result of mkdirs is only printed; the path is returned even when creation fails.
			boolean b = directory.mkdirs();
			System.out.println("创建文件夹：" + directory.getAbsolutePath() + "：" + b);
		}
		return s;
	}

	/**
	 * 调试日志
	 * 
	 * @param logStr
	 */
	public static void log4Debug(String logStr) {
		Date date = DateUtils.now();
		String now = DateFormat.toString(date, "yyyy-MM-dd HH:mm:ss");
		// Each entry is the time, a full-width colon and a newline, then the text and a newline,
		// appended to Log.txt in the debug folder.
		FileUtils.writeFileAppend(getDropFilePath(), "Log.txt", now + "：\n" + logStr + "\n");
	}

	/**
	 * 获取seed
	 * 
	 * @return
	 */
	public static String getSeed() {
		return seed;
	}

	public static void setSeed(String seed) {
		GlobalManager.seed = seed;
	}

	public static String getId() {
		return id;
	}

	public static void setId(String id) {
		GlobalManager.id = id;
	}

	public static String getPublicKey() {
		return publicKey;
	}

	public static void setPublicKey(String publicKey) {
		GlobalManager.publicKey = publicKey;
	}

	public static String getPrefix() {
		return prefix;
	}

	public static void setPrefix(String prefix) {
		GlobalManager.prefix = prefix;
	}

	public static boolean isCacheFlag() {
		return cacheFlag;
	}

	public static String getCachePath() {
		return cachePath;
	}

	public static String getPk() {
		return pk;
	}

	public static void setPk(String pk) {
		GlobalManager.pk = pk;
	}

	public static void setHost(String host) {
		GlobalManager.host = host;
	}

	public static String getUnzipPass() {
		return unzipPass;
	}

	public static void setUnzipPass(String unzipPass) {
		GlobalManager.unzipPass = unzipPass;
	}

	private static String serial;

	public static String getSerial() {
		return serial;
	}

	public static void setSerial(String serial) {
		GlobalManager.serial = serial;
	}

	private static String version;

	public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		GlobalManager.version = version;
	}

}

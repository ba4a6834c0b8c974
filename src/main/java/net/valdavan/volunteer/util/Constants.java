/*
 * Holds the upgrade download folder and archive names, a default image size, and the key names
 * under which login, guide and upgrade values are kept in shared storage.
 */
package net.valdavan.volunteer.util;

public class Constants {

	//升级资源路径
	public static String UPDATE_PATH="sdcard/esj/";
	/**
	 * Every field here is public static but not final, so any code can reassign it at runtime and
	 * all later readers see the new value.
	 */
	public static String APK_NAME="qsng-android.zip";
	public static String APK_INSTALL_NAME="qsng-android.apk";
	
	//图片默认大小
	public static int DEFAULT_IMAGE_SIZE=200;
	
	//登录共享文件名	QSNG_ANDROID
	public static String QSNG_ANDROID_SHARE_LOGIN="QSNG_ANDROID_SHARE_LOGIN";
	public static String QSNG_ANDROID_SHARE_LOGIN_NAME="QSNG_ANDROID_SHARE_LOGIN_NAME";
	public static String QSNG_ANDROID_SHARE_PASS="QSNG_ANDROID_SHARE_PASS";
	public static String QSNG_ANDROID_SHARE_LOGIN_PASS="QSNG_ANDROID_SHARE_LOGIN_PASS";
	
	//引导共享文件名	QSNG_ANDROID
	public static String QSNG_ANDROID_GUIDE_KEY="QSNG_ANDROID_GUIDE_KEY";
	public static String QSNG_ANDROID_GUIDE_KEY_CENTER="QSNG_ANDROID_GUIDE_KEY_CENTER";
	
	//升级共享文件名	QSNG_ANDROID
	public static String QSNG_ANDROID_UPDATE_PATH="QSNG_ANDROID_UPDATE_PATH";
	public static String QSNG_ANDROID_UPDATE_PATH_NAME="QSNG_ANDROID_UPDATE_PATH_NAME";
	public static String QSNG_ANDROID_APK="QSNG_ANDROID_APK";
	public static String QSNG_ANDROID_APK_NAME="QSNG_ANDROID_APK_NAME";
	public static String QSNG_ANDROID_APK_INSTALL="QSNG_ANDROID_APK_INSTALL";
	public static String QSNG_ANDROID_APK_INSTALL_NAME="QSNG_ANDROID_APK_INSTALL_NAME";
}

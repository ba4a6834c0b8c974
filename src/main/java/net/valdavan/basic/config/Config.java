/*
 * Holds the string keys for the hardware, local-file and HTTP-service configuration sets, plus a
 * full-screen system UI flag value.
 */
package net.valdavan.basic.config;

public class Config {
	/**
	 * 硬件配置
	 */
	public static final String HARD = "hard";
	/**
	 * 本地文件配置
	 */
	public static final String CONFIG = "config";
	/**
	 * http配置
	 */
	public static final String HTTPSERVICE = "httpservice";

	/**
	 * 全屏显示时使用的系统UI标志
	 */
	public static final int SYSTEM_UI_FLAG_SHOW_FULLSCREEN = 8;
}

/*
 * Process-wide uncaught exception hook: a singleton that, once init installs it as the default
 * handler, forwards every crash to the stored application.
 */
package net.valdavan.basic.handler;

import android.content.Context;

import net.valdavan.basic.widget.BaseApplication;

/**
 * 全局未捕获异常处理：交给BaseApplication.handlerCrash提示并退出程序
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();
	private BaseApplication application;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * init must run before a crash reaches uncaughtException, or application is still null.
	 */
	public void init(Context context, BaseApplication application) {
		this.application = application;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		application.handlerCrash(ex);
	}
}

/*
 * Extends the progress-dialog callback so that each successful reply is checked for a
 * not-logged-in or login-timeout message. A matching cached response file is deleted when a
 * FinalHttp was supplied. If the reply itself matches and the context is an Activity,
 * LoginActivity opens and the current screen closes unless it is MyVolunteerCenter.
 */
package net.valdavan.volunteer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.valdavan.basic.utils.FileUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.MyVolunteerCenter;
import net.tsz.afinal.FinalHttp;

/**
 * 处理登陆超时的AjaxCallBack
 */
public class AjaxCallBackVolunteer<T> extends AjaxCallBackProgressDialog<T> {

	private FinalHttp finalHttp;

	public AjaxCallBackVolunteer(Context context, FinalHttp finalHttp) {
		super(context);
		this.finalHttp = finalHttp;
	}

	/**
	 * Leaves finalHttp null, so this callback knows of no FinalHttp cache file.
	 */
	public AjaxCallBackVolunteer(Context context) {
		super(context);
	}

	/**
	 * Cache cleanup runs before the redirect check and reads the file itself, so it also happens
	 * when t is null or the context is not an Activity.
	 */
	@Override
	public void onSuccess(T t) {
		// 先调用父类AjaxCallBackProgressDialog的onSuccess方法
		super.onSuccess(t);
		// 删除缓存文件处理
		deleteCacheFile();
		if (t != null
				&& (t.toString().contains("没有登陆") || t.toString().contains(
						"登陆超时")) && context instanceof Activity) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			// MyVolunteerCenter页面不关闭，保留其数据
			if (!(context instanceof MyVolunteerCenter)) {
				((Activity) context).finish();
			}
		}
	}

	/**
	 * 删除可能存在的缓存文件：当用户登陆超时，需要把该缓存信息删除
	 */
	private void deleteCacheFile() {
		// Deletes the file only when its stored text contains one of the two login messages; the
		// delete result is ignored, so a failed delete goes unnoticed.
		if (!Validators.isEmpty(finalHttp)
				&& !Validators.isEmpty(finalHttp.getCacheFileName())) {
			File cacheFile = new File(finalHttp.getCacheFileName());
			// 如果缓存文件存在，并且是文件类型
			if (cacheFile.exists() && cacheFile.isFile()) {
				// 读取该缓存文件内容
				String cacheContent = FileUtils.readFile(finalHttp
						.getCacheFileName());
				if (!Validators.isEmpty(cacheContent)) {
					// 如果缓存内容是未登陆或登陆超时的提示，删除该缓存文件，确保以后请求不会读取其信息
					if (cacheContent.contains("没有登陆")
							|| cacheContent.contains("登陆超时")) {
						cacheFile.delete();// 删除该缓存文件；
					}
				}
			}
		}
	}

}

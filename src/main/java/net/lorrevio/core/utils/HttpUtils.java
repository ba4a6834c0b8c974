/*
 * Holds static HTTP helpers that take a URL, AjaxParams and an AjaxCallBack.
 */
package net.lorrevio.core.utils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * HTTP请求相关通用 
 * 
 */
public abstract class HttpUtils {
	
	public static final void doPost(String url, AjaxParams params, AjaxCallBack callback){
	}
}

/*
 * ProgressDialog whose constructors fill in the title and message and keep the dialog open when
 * the user touches outside it.
 */
package net.valdavan.basic.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 子类从cons中覆写所有父类的构造函数<br>
 * 并可根据需要添加其他操作<br>
 */
public class BaseProgressDialog extends ProgressDialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Only creates the dialog; title, message and outside-touch behaviour keep the platform
	 * defaults.
	 */
	public BaseProgressDialog(Context context) {
		super(context);
	}
	
	public BaseProgressDialog(Context context, CharSequence title){
		super(context);
		setTitle(title);
		// The two-argument form falls back to a fixed loading message.
		setMessage("加载数据中，请稍后……");
		setCanceledOnTouchOutside(false);
	}
	
	public BaseProgressDialog(Context context, CharSequence title, CharSequence message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}
	
	public BaseProgressDialog(Context context, CharSequence title, CharSequence message, boolean cancelable){
		super(context);
		setTitle(title);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}

	
}

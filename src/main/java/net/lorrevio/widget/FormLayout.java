/*
 * A LinearLayout that works as a form. submit collects the EditText and CompoundButton views
 * anywhere beneath it and names each parameter by the view's tag. It then posts them to action
 * through a progress-dialog callback that forwards start, success and failure to a CallBack.
 * setAction must be called first; the method field is stored but submit always posts.
 */
package net.lorrevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.tsz.afinal.http.AjaxParams;

import org.jsoup.Connection;

public class FormLayout extends LinearLayout {

	// 标记提交HTTP请求Action
	private String action;
	// 标记提交方式
	private Connection.Method method;

	public FormLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FormLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FormLayout(Context context) {
		super(context);
	}

	/**
	 * 返回提交的地址
	 */
	public String getAction() {
		return action;
	}

	/**
	 * 设置提交的地址 ***WARN 由于一个FormLayout只负责一个Http请求 所以此方法必须调用
	 * 
	 * @param action
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * 返回提交方式
	 */
	public Connection.Method getMethod() {
		return method;
	}

	/**
	 * 设置提交方式
	 * 
	 * @param method
	 */
	public void setMethod(Connection.Method method) {
		this.method = method;
	}

	public void submit(final CallBack cb) {
		List<View> views = findInputViews(this);
		AjaxParams ap = new AjaxParams();
		for (View v : views) {
			// An input view without a tag is not submitted; the tag is the parameter name.
			if (v.getTag() == null) {
				continue;
			}
			String name = v.getTag().toString();
			// EditTexts send their text, CompoundButtons their checked state.
			if (v instanceof EditText) {
				ap.put(name, ((TextView) v).getText().toString());
			} else if (v instanceof CompoundButton) {
				ap.put(name, String.valueOf(((CompoundButton) v).isChecked()));
			}
		}
		FinalHttpRequest req = new FinalHttpRequest();
		// In each event, cb is notified before the progress dialog's own handling runs.
		req.post(action, ap, new AjaxCallBackProgressDialog<Object>(getContext()) {
			@Override
			public void onStart() {
				cb.start();
				super.onStart();
			}
			@Override
			public void onSuccess(Object t) {
				cb.success(t);
				super.onSuccess(t);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				cb.failed(t, strMsg);
				super.onFailure(t, strMsg);
			}
		});
	}

	/**
	 * Collects input views in child order, descending into each nested ViewGroup before checking
	 * the child itself.
	 */
	List<View> findInputViews(ViewGroup parent) {
		List<View> views = new ArrayList<View>();
		int c = parent.getChildCount();
		for (int i = 0; i < c; i++) {
			View v = parent.getChildAt(i);
			// Recursing here finds inputs inside nested layouts at any depth.
			if (v instanceof ViewGroup) {
				views.addAll(findInputViews((ViewGroup) v));
			}
			if (v instanceof EditText) {
				views.add(v);
			} else if (v instanceof CompoundButton) {
				views.add(v);
			}
		}
		return views;
	}

	/**
	 * Receives the events of a single submit call.
	 */
	public interface CallBack {
		public void start();
		public void success(Object data);
		public void failed(Throwable t, String strMsg);
	}

}

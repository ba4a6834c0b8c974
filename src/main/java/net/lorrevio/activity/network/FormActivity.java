/*
 * HTTP activity whose request URL is null and whose success handler ignores the result.
 */
package net.lorrevio.activity.network;

/**
 * 处理Form表单逻辑
 */
abstract public class FormActivity extends HttpActivity {
	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	protected void onHttpSuccess(Object t) {
		
	}

}

// Small replacement of afinal for this project: callbacks of a FinalHttp request, called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 是否显示请求进度框（AjaxCallBackProgressDialog读取） */
	public boolean pdFlag = true;

	public void onStart() {
	}

	/** count：总长度（未知时为-1），current：已读取的长度 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}

	public void onFailure(Throwable t) {
	}
}

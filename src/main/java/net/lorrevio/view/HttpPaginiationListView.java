/*
 * A list view that loads pages of rows over HTTP and parses each response into a Pagination. Each
 * constructor installs a list-end listener that requests the next page. It also installs a
 * callback that passes a successful response to OnHttpSuccess and shows a toast when parsing or
 * the request fails. doRequest sends requestUrl with the accumulated params plus the page number
 * and size under configurable keys. Set requestUrl, entityClass and an adapter before calling
 * doFirst.
 */
package net.lorrevio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.network.http.HttpMethod;
import net.lorrevio.core.utils.Assert;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.core.utils.pagination.PaginationParams;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ShowToast")
public class HttpPaginiationListView extends BaseListView implements PaginationParams{

	protected String requestUrl;
	protected Class<?> entityClass;
	protected ListAdapter listAdapter;
	protected Pagination pagination;
	/**
	 * Entries persist across requests until removeParam or clearParams; only the two page keys are
	 * rewritten on every doRequest.
	 */
	AjaxParams params = new AjaxParams();
	/**
	 * There is no setter, so only code in this package can switch to GET.
	 */
	HttpMethod method = HttpMethod.POST;
	/**
	 * Replacing this through setCallback means responses no longer reach OnHttpSuccess.
	 */
	private AjaxCallBack<Object> callback;

	public HttpPaginiationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Created up front because doRequest reads its page and rp before any response has
		// arrived.
		pagination = new Pagination();
		setOnEnd(new OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				// Fires when the list is scrolled to its end, loading one more page.
				doNextPage();
			}
		});
		callback = new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				try {
					// Exceptions from parsing or from the adapter update are caught here and shown
					// as a toast, so they never reach the HTTP library.
					OnHttpSuccess(t);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
			}
		};
	}

	public HttpPaginiationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagination = new Pagination();
		setOnEnd(new OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				doNextPage();
			}
		});
		callback = new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				try {
					OnHttpSuccess(t);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
			}
		};
	}

	public HttpPaginiationListView(Context context) {
		super(context);
		pagination = new Pagination();
		setOnEnd(new OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				doNextPage();
			}
		});
		callback = new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				try {
					OnHttpSuccess(t);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * 添加提交参数
	 * 
	 * @param v
	 */
	public void addParams(String k, Object v) {
		// A FileNotFoundException from put is caught and ignored.
		if (v instanceof File) {
			try {
				params.put(k, (File) v);
			} catch (FileNotFoundException e) {
			}
		} else if (v instanceof InputStream) {
			params.put(k, (InputStream) v);
		} else {
			// Any other value is sent as its toString(); a null value throws NullPointerException
			// here.
			params.put(k, v.toString());
		}
	}

	/**
	 * 移除提交参数
	 * 
	 * @param k
	 */
	public void removeParam(String k) {
		params.remove(k);
	}

	/**
	 * 清空提交的参数
	 */
	public void clearParams() {
		// This replaces the whole object, so the next doRequest adds the page keys again.
		params = new AjaxParams();
	}

	/**
	 * 请求网络
	 */
	private void doRequest() {
		// Both setRequestUrl and setEntityClass must be called before any page is requested.
		Assert.notNull(requestUrl);
		Assert.notNull(entityClass);
		// 设置标准的分页参数(根据接口不同进行适当的修改)
		params.put(getPageNumKey(), pagination.getPage() + "");
		params.put(getPageSizeKey(), pagination.getRp() + "");
		FinalHttpRequest request = new FinalHttpRequest();
		// Only POST and GET are handled; any other value sends no request.
		switch (method) {
		case POST:
			request.post(requestUrl, params, callback);
			break;
		case GET:
			request.get(requestUrl, params, callback);
			break;
		}
	}

	protected void doNextPage() {
		// The page is capped at getSum(). For example, page 3 with sum 3 stays 3, so the last page
		// is requested again. Both values come from the last parsed response.
		pagination.setPage(Math.min(pagination.getSum(), pagination.getPage() + 1));
		// 执行网络请求
		doRequest();
	}

	protected void doPrevPage() {
		// Never goes below 1; on page 1 the same page is requested again.
		pagination.setPage(Math.max(1, pagination.getPage() - 1));
		doRequest();
	}

	/**
	 * 回复 请求第一页数据 并清空原有数据
	 */
	public void doFirst() {
		// Only a BaseListAdapter is emptied; other adapters keep their rows.
		if (listAdapter instanceof BaseListAdapter) {
			((BaseListAdapter) listAdapter).clear();
		}
		pagination.setPage(1);
		doRequest();
	}

	/**
	 * @param requestUrl
	 *            the requestUrl to set
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * HTTP请求返回
	 * 
	 * @param o
	 */
	protected void OnHttpSuccess(Object o) throws Exception {
		// 解析Json数据
		pagination = GsonUtils.JsonToPagination(o.toString(),entityClass);
		// 判断
		isOver();
		// 通知界面更新
		((BaseAdapter) listAdapter).notifyDataSetChanged();
	}

	/**
	 * @param callback
	 *            the callback to set
	 */
	public void setCallback(AjaxCallBack<Object> callback) {
		// After this call, successful responses bypass OnHttpSuccess, so pagination and the
		// adapter are no longer updated.
		this.callback = callback;
	}

	/**
	 * @param entityClass
	 *            the entityClass to set
	 */
	public void setEntityClass(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Kept because doFirst clears it and OnHttpSuccess casts it to BaseAdapter to notify it.
		this.listAdapter = adapter;
	}

	public void setPageNum(int page) {
		// Applied on the next doRequest; doFirst resets it to 1.
		pagination.setPage(page);
	}

	public void setPageSize(int rp) {
		// OnHttpSuccess replaces pagination with the parsed response, so this size lasts only
		// until the next response arrives.
		pagination.setRp(rp);
	}

	/**
	 * These default key names are sent unless setPageSizeKey or setPageNumKey changes them.
	 */
	private String pageSizeKey = "rp";
	private String pageNumKey = "page";

	/* (non-Javadoc)
	 * @see net.lorrevio.core.utils.pagination.PaginationParams#getPageSizeKey()
	 */
	@Override
	public String getPageSizeKey() {
		return pageSizeKey;
	}

	/* (non-Javadoc)
	 * @see net.lorrevio.core.utils.pagination.PaginationParams#getPageNumKey()
	 */
	@Override
	public String getPageNumKey() {
		return pageNumKey;
	}

	/* (non-Javadoc)
	 * @see net.lorrevio.core.utils.pagination.PaginationParams#setPageSizeKey(java.lang.String)
	 */
	@Override
	public void setPageSizeKey(String key) {
		pageSizeKey = key;
	}

	/* (non-Javadoc)
	 * @see net.lorrevio.core.utils.pagination.PaginationParams#setPageNumKey(java.lang.String)
	 */
	@Override
	public void setPageNumKey(String key) {
		pageNumKey = key;
	}
}

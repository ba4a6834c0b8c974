/*
 * Paged list activity built on HttpActivity. It sets its layout, finds its list view and attaches
 * the adapter. It also gives a paginating list view the URL and the entity class, and copies each
 * added parameter to it. A successful response is parsed into a Pagination of the entity class and
 * passed back to that view. refresh resets the view to page 1 and clears the adapter before
 * repeating the last request.
 */
package net.lorrevio.activity.network;

import android.os.Bundle;
import android.widget.Toast;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.view.HttpPaginiationListView;

/**
 * 抽象分页Activity
 */
abstract public class PaginationActivity<T> extends HttpActivity {
	/**
	 * 分页数据实体
	 */
	private Pagination pagination = new Pagination();
	protected  BaseListAdapter listAdapter;
	protected BaseListView listView;
	private Class<T> entityClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can locate the list, and entityClass must be
		// ready before the view receives it.
		doOnCreate(savedInstanceState);
		entityClass = getEntityClass();
		listAdapter = getListAdapter();
		
		// The view with this ID must be a BaseListView, or the cast fails.
		listView = (BaseListView) findViewById(getListViewResId());
		if(listView instanceof HttpPaginiationListView){
			((HttpPaginiationListView)listView).setRequestUrl(getUrl());
			((HttpPaginiationListView)listView).setEntityClass(entityClass);
		}
		listView.setAdapter(listAdapter);
	}
	
	@Override
	public void refresh() {
		if(listView instanceof HttpPaginiationListView)
			((HttpPaginiationListView)listView).setPageNum(1);
		// Clearing here means the repeated request refills the list from page 1 rather than
		// appending to the old rows.
		listAdapter.clear();
		super.refresh();
	}

	protected void doOnCreate(Bundle savedInstanceState){
		setContentView(getLayoutResID());
	}

	
	/**
	 * Get List<T>的适配器
	 * @return
	 */
	protected abstract BaseListAdapter getListAdapter();
	
	/**
	 * T的Entity class
	 * @return
	 */
	protected abstract Class<T> getEntityClass();
	
	protected abstract int getListViewResId();


	@Override
	protected int getLayoutResID() {
		// The 0 here means subclasses must override this method or doOnCreate to supply a real
		// layout.
		return 0;
	}
	
	void setRp(int rp){
		this.pagination.setRp(rp);
	}
	
	void setPage(int page){
		this.pagination.setPage(page);
	}
	
	/**
	 * Moves to the page after the one held in the current Pagination, for example from page 2 to
	 * page 3.
	 */
	void pageNext(){
		setPage(pagination.getPage()+1);
	}
	
	@Override
	protected void onHttpSuccess(final Object t) {
		if(t!=null){
			// A response containing a login-missing or login-timeout marker is not parsed; only a
			// toast is shown.
			if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
				Toast.makeText(this.getApplicationContext(), "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
				return;
			}
		// Replaces the stored Pagination with the one parsed from the response, using the entity
		// class given by the subclass.
		pagination = GsonUtils.JsonToPagination(t.toString(), entityClass);
		if(listView instanceof HttpPaginiationListView)
			((HttpPaginiationListView)listView).isOverAndSetPage(pagination);
		}
	}
	
	@Override
	protected void addParam(String k, Object v) {
		// Kept in step with the list view's own parameters so that the requests it makes carry the
		// same values.
		super.addParam(k, v);
		if(listView instanceof HttpPaginiationListView)
			((HttpPaginiationListView)listView).addParams(k, v);
	}
	
}

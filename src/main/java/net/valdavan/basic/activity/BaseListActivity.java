/*
 * List screen built on BaseActivity. After the base onCreate, the list view, adapter and HTTP
 * manager come from overridable config methods, and the adapter is bound. A callback is then
 * registered whose setInfo replaces the adapter's contents with each list the manager delivers.
 */
package net.valdavan.basic.activity;

import android.os.Bundle;

import java.util.List;

import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.io.BaseHttpManager;
import net.valdavan.basic.io.impl.BaseHttpManagerImpl;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;

/**
 * 基础列表Activity类，子类通过configBaseListAdapter()提供adapter
 */
public class BaseListActivity extends BaseActivity {

	protected BaseListView baseListView;
	protected BaseListAdapter baseListAdapter;
	protected BaseHttpManager baseHttpManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// configBaseListAdapter returns null by default, so subclasses must override it before
		// setAdapter binds the adapter.
		this.baseListView = this.configBaseListView();
		this.baseListAdapter = this.configBaseListAdapter();
		this.baseHttpManager = this.configHttpManager();
		this.setAdapter();
		baseHttpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setPage(Pagination pagi) {

			}

			@Override
			public void setInfo(List list) {
				// The adapter is cleared even for a null list, but it is only notified when a list
				// arrives, so a null result leaves the view stale until the next change.
				baseListAdapter.clear();
				if (list != null) {
					for (Object obj : list) {
						baseListAdapter.putItem(obj);
					}
					baseListAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	protected void setAdapter() {
		this.baseListView.setAdapter(this.baseListAdapter);
	}

	protected BaseHttpManager configHttpManager() {
		return new BaseHttpManagerImpl();
	}

	protected BaseListView configBaseListView() {
		return new BaseListView(this);
	}

	protected BaseListAdapter configBaseListAdapter() {
		return null;
	}

	protected void getList() {
	}
}

/*
 * Paged list screen built on BaseActivity. Pull-to-refresh asks getList for page 1, and reaching
 * the list end asks for the next page. The manager's setPage callback then ends the refresh, hands
 * the page to the list view, and either replaces the adapter's rows (page 1) or appends them
 * (later pages). Subclasses provide the adapter and implement getList(int) to start the request.
 */
package net.valdavan.basic.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.io.BaseHttpManager;
import net.valdavan.basic.io.impl.BaseHttpManagerImpl;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;

/**
 * 分页列表基础Activity类，子类通过configBaseListAdapter()提供adapter，
 * 并在getList(int)中加载对应页的数据
 */
public class BasePageActivity extends BaseActivity {

	protected BaseListView baseListView;
	protected BaseListAdapter baseListAdapter;
	protected BaseHttpManager baseHttpManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.baseListView = this.configBaseListView();
		this.baseListAdapter = this.configBaseListAdapter();
		this.baseHttpManager = this.configHttpManager();
		this.setAdapter();
		baseHttpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setPage(Pagination pagi) {
				// The refresh indicator is ended and the list view is given the page before the
				// null check, so they run even for a null pagination.
				baseListView.isRefreshComplete();
				baseListView.isOverAndSetPage(pagi);
				if (pagi != null) {
					// Page 1 means a refresh, so the old rows are dropped. A later page adds its
					// rows after those already shown.
					if (pagi.getPage() == 1) {
						baseListAdapter.clear();
					}
					// An empty page 1 shows the no-data toast; an empty later page changes
					// nothing.
					if (pagi.getRows().size() > 0) {
						for (Object obj : pagi.getRows()) {
							baseListAdapter.putItem(obj);
						}
						baseListAdapter.notifyDataSetChanged();
					} else if (pagi.getPage() == 1) {
						Toast.makeText(BasePageActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void setInfo(List list) {

			}
		});
	}

	protected void setAdapter() {
		baseListView.setOnRefreshListener(new BaseListView.OnRefreshListener() {
			public void onRefresh() {
				BasePageActivity.this.getList(1);
			}
		});
		baseListView.setOnEnd(new BaseListView.OnListEnd() {
			@Override
			public void atlistend(AdapterView<?> list) {
				// The next page is read from the list view's own pagination; after page 3 has
				// loaded, reaching the end calls getList(4).
				BasePageActivity.this.getList(BasePageActivity.this.baseListView.getPagination().getPage() + 1);
			}
		});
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

	/**
	 * Does nothing by default. A subclass should request the given page through baseHttpManager,
	 * which reports back through setPage.
	 */
	protected void getList(int page) {

	}
}

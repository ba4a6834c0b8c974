/*
 * Loads request results into a list adapter. setInfo replaces the adapter contents with a whole
 * list. setPage appends one page and also tells the list view that refreshing ended. setObj and
 * both onfaile methods are empty here, so they do nothing unless overridden.
 */
package net.valdavan.basic.interfaces;

import java.util.List;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;

/**
 * @description WebService请求回调
 */
public class HttpManagerCallBack {// 请求有返回情况下回调类

    @SuppressWarnings("rawtypes")
    private BaseListView listView;

    private BaseListAdapter adapter;

    public HttpManagerCallBack() {
    }

    @SuppressWarnings({"rawtypes"})
    public HttpManagerCallBack(BaseListView listView, BaseListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @SuppressWarnings("rawtypes")
    public void setInfo(List list) {
        if (adapter != null) {// 存在适配器
            adapter.clear();
            for (Object obj : list) {
                adapter.putItem(obj);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setObj(Object obj) {}

    public void onfaile() {}

    public void onfaile(Object obj) {}

    @SuppressWarnings("rawtypes")
    public void setPage(Pagination pagi) {
        if (listView == null || adapter == null) {
            return;
        }
        // The list view is told before the null check, so a failed request with a null page still
        // ends the refresh state.
        listView.isRefreshComplete();
        listView.isOverAndSetPage(pagi);
        if (pagi != null) {// 正确的请求
            // Page 1 replaces the current rows, while any later page is appended; for example,
            // page 2 adds its rows after those of page 1.
            if (pagi.getPage() == 1) {
                adapter.clear();
            }
            for (Object obj : pagi.getRows()) {
                adapter.putItem(obj);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

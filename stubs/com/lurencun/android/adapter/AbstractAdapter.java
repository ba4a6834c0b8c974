// A small replacement of ToolkitForAndroid's (com.lurencun) AbstractAdapter for this project: a BaseAdapter over a list of items.
package com.lurencun.android.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T> extends BaseAdapter {

	protected final List<T> data = new ArrayList<T>();

	/** 追加 items 并通知视图 */
	public void add(List<T> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	/** 清空并通知视图 */
	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

// A small replacement of the PinterestLikeAdapterView (com.huewu.pla) MultiColumnListView for this project: a two-column waterfall of all adapter items that asks for more at the bottom.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * The stub always uses two columns and reads no column count from attrs, whereas the library's
	 * view takes its column numbers from layout attributes.
	 */
	private static final int COLUMNS = 2;

	private final LinearLayout row;
	private final LinearLayout[] columns = new LinearLayout[COLUMNS];
	private ListAdapter adapter;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loadingMore;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/** 加载更多结束，滚到底部时可再次加载 */
	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/** 重新放置全部项：每项放入当前最矮的一列 */
	private void fill() {
		int[] heights = new int[COLUMNS];
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		if (adapter == null) {
			return;
		}
		int width = getWidth() / COLUMNS;
		for (int i = 0; i < adapter.getCount(); i++) {
			int col = 0;
			for (int c = 1; c < COLUMNS; c++) {
				if (heights[c] < heights[col] || heights[c] == heights[col]
						&& columns[c].getChildCount() < columns[col].getChildCount()) {
					col = c;
				}
			}
			// Each data change builds a fresh view for every adapter item, passing no convertView,
			// whereas the library's list view reuses item views and creates only those it lays
			// out.
			View view = adapter.getView(i, null, columns[col]);
			view.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
					: MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			heights[col] += view.getMeasuredHeight();
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(v, position, adapter.getItemId(position));
				}
			});
			columns[col].addView(view);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onLoadMoreListener != null && !loadingMore && adapter != null && adapter.getCount() > 0
				&& t + getHeight() >= row.getHeight()) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}

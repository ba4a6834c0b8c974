/*
 * ListView that drives paging and pull-to-refresh for its owner. The owner passes each loaded
 * Pagination to isOverAndSetPage, which stores in over whether the last page has been reached.
 * When scrolling stops at the bottom, OnListEnd is called unless over is set or a refresh is
 * running. Pulling down from the top past a quarter of the height calls OnRefreshListener and
 * blocks both refresh and load-more until isRefreshComplete.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import net.valdavan.basic.model.Pagination;

/**
 * 分页列表：滚动停在最后一行时通知OnListEnd加载下一页（已到最后一页时不再通知）；在顶部下拉时通知
 * OnRefreshListener刷新，直到isRefreshComplete()才能再次刷新。
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnListEnd {
		void atlistend(AdapterView<?> list);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnListEnd onEnd;
	private OnRefreshListener onRefreshListener;
	private Pagination pagination;
	/**
	 * Cached result of the last isOver call; onScrollStateChanged reads this field, not the
	 * pagination.
	 */
	private boolean over;
	private boolean refreshing;
	/**
	 * The Y position where a pull began at the top, or -1 when the touch did not start at the top.
	 */
	private float downY = -1;

	public BaseListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	public void setOnEnd(OnListEnd onEnd) {
		this.onEnd = onEnd;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * 保存返回的分页（null表示请求失败，保留上一页）并判断是否还有下一页
	 */
	public void isOverAndSetPage(Pagination pagination) {
		if (pagination != null) {
			this.pagination = pagination;
		}
		isOver();
	}

	/**
	 * 当前页已是最后一页（或没有数据）时返回true，之后不再请求下一页；没有分页信息时总可以继续
	 */
	public boolean isOver() {
		// For example, page 3 of sum 3 is over; a sum of 0 counts as over at any page; with no
		// pagination the list is never over.
		over = pagination != null && pagination.getPage() >= pagination.getSum();
		return over;
	}

	/**
	 * 刷新结束
	 */
	public void isRefreshComplete() {
		refreshing = false;
	}

	public Pagination getPagination() {
		return pagination;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes headers and footers, so an empty adapter with a footer still passes
		// the count check.
		if (scrollState == SCROLL_STATE_IDLE && onEnd != null && !over && !refreshing && getCount() > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			onEnd.atlistend(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只有从顶部开始的下拉才算刷新
			boolean top = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			downY = top ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// The quarter height uses integer division: an 800 px list needs a pull of more than
			// 200 px.
			if (downY >= 0 && ev.getY() - downY > getHeight() / 4 && onRefreshListener != null && !refreshing) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}

/*
 * A paging HTTP list view that sends the page number under the key "page.currentPage" and installs
 * one response handler. On success the handler parses the JSON into a Pagination of the configured
 * entityClass and clears the adapter when page 1 arrives. It then adds the page, updates the page
 * state and refreshes the list. All three constructors install the same handler, so any change
 * must be made in each of them. The list adapter must be a PaginationAdapter for the casts to
 * work.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.lorrevio.view.HttpPaginiationListView;
import net.lorrevio.widget.PaginationAdapter;

public class ZyzHttpPaginiationListView extends HttpPaginiationListView {
	public ZyzHttpPaginiationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPageNumKey("page.currentPage");
		setCallback(new AjaxCallBackVolunteer<Object>(context) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// A null body, or a body containing 没有登陆 (not logged in) or 登陆超时 (login timed
				// out), stops here and leaves the list and the page state untouched.
				if (t == null || t.toString().contains("没有登陆") || t.toString().contains("登陆超时")) {
					return;
				}
				pagination = PageUtils.JsonToPagination(t.toString(), entityClass);
				// A page-1 response replaces the existing rows, while any later page is added
				// after them.
				if(pagination.getPage()==1){
					((PaginationAdapter)listAdapter).clear();
				}
				((PaginationAdapter)listAdapter).setPagination(pagination);
				isOverAndSetPage(pagination);
				((PaginationAdapter)listAdapter).notifyDataSetChanged();
			}

			// Failures are ignored, and the list keeps its current contents.
			@Override
			public void onFailure(Throwable t, String strMsg) {
			}
		});
	}

	public ZyzHttpPaginiationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageNumKey("page.currentPage");
		setCallback(new AjaxCallBackVolunteer<Object>(context) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Same login check as in the first constructor: a null body or a not-logged-in or
				// timeout message leaves the list unchanged.
				if (t == null || t.toString().contains("没有登陆") || t.toString().contains("登陆超时")) {
					return;
				}
				pagination = PageUtils.JsonToPagination(t.toString(), entityClass);
				if(pagination.getPage()==1){
					((PaginationAdapter)listAdapter).clear();
				}
				((PaginationAdapter)listAdapter).setPagination(pagination);
				isOverAndSetPage(pagination);
				((PaginationAdapter)listAdapter).notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
			}
		});
	}

	public ZyzHttpPaginiationListView(Context context){
		super(context);
		setPageNumKey("page.currentPage");
		setCallback(new AjaxCallBackVolunteer<Object>(context) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Same handler again: a page-1 response clears the adapter before the page is
				// added, and other pages accumulate.
				if (t == null || t.toString().contains("没有登陆") || t.toString().contains("登陆超时")) {
					return;
				}
				pagination = PageUtils.JsonToPagination(t.toString(), entityClass);
				if(pagination.getPage()==1){
					((PaginationAdapter)listAdapter).clear();
				}
				((PaginationAdapter)listAdapter).setPagination(pagination);
				isOverAndSetPage(pagination);
				((PaginationAdapter)listAdapter).notifyDataSetChanged();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
			}
		});
	}
}

/*
 * Base activity holding a list view, with empty scroll-to-bottom and scroll-to-top hooks for
 * subclasses.
 */
package net.lorrevio.activity;

import android.widget.ListView;

/**
 * 有分页的计算功能的Activity
 */
abstract public class PaginationActivity extends ActivitySupport {
	ListView pagination;
	
	protected void onScrollBottom(){
		
	}
	
	protected void onScrollTop(){
		
	}
}

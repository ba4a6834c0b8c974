// A small replacement of the PinterestLikeAdapterView (com.huewu.pla) pull-to-refresh list for this project: a MultiColumnListView (the code only names the type).
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No pull gesture, refresh header or refresh listener here, unlike the library's pull-to-refresh
 * list.
 */
public class MultiColumnPullToRefreshListView extends MultiColumnListView {

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

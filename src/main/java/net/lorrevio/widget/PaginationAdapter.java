/*
 * Base adapter for paged lists: the rows of each loaded Pagination are appended to the inherited
 * itemList, so pages build up in the order they arrive.
 */
package net.lorrevio.widget;

import android.content.Context;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;

/**
 * 分页列表的适配器：每一页的数据追加到列表后面，第一页之前由调用者clear()
 */
public abstract class PaginationAdapter extends BaseListAdapter {

	public PaginationAdapter(Context context) {
		super(context);
	}

	/**
	 * rows is a raw List, hence the unchecked addAll; the elements are copied in, not the list
	 * itself.
	 */
	@SuppressWarnings("unchecked")
	public void setPagination(Pagination pagination) {
		itemList.addAll(pagination.getRows());
	}
}

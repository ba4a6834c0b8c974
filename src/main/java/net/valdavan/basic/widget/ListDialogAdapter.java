/*
 * Renders IListDialogModel items as dialog_list_item rows whose text view shows getName. putItem
 * admits only IListDialogModel objects and prints a stack trace for anything else, so ListDialog's
 * casts of getItem results hold.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.libs.R;

/**
 * 对话框-列表的适配器
 *
 * 
 */
public class ListDialogAdapter extends BaseListAdapter {

	public ListDialogAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Reuses a recycled row instead of inflating a new one for each position.
		if (convertView != null) {
			view = convertView;
		} else {
			view = View.inflate(context, R.layout.dialog_list_item, null);
		}

		TextView tv = (TextView) view.findViewById(R.id.dialog_list_item_tv);

		Object obj = itemList.get(position);

		if (obj instanceof IListDialogModel) {
			IListDialogModel model = (IListDialogModel) obj;
			tv.setText(model.getName());
		}
		return view;
	}

	/**
	 * 添加子项
	 */
	@Override
	public void putItem(Object object) {
		if (object instanceof IListDialogModel) {
			IListDialogModel item = (IListDialogModel) object;
			super.putItem(item);
		} else {
			// A non-model object is dropped; the exception is thrown and caught only to print its
			// trace, and a null argument raises a NullPointerException inside the try that is
			// caught the same way.
			try {
				throw new Exception(object.getClass().getSimpleName() + " 必须使用实现 IBaseDialogListModel 接口！");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

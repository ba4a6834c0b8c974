// A small replacement of ToolkitForAndroid's (com.lurencun) ViewCreator for this project: makes and fills the view of one adapter item.
package com.lurencun.android.adapter;

import android.view.LayoutInflater;
import android.view.View;

public interface ViewCreator<T> {

	/** 为第 position 项 data 新建视图 */
	View createView(LayoutInflater inflater, int position, T data);

	/** 用第 position 项 data 更新复用的视图 */
	void updateView(View view, int position, T data);
}

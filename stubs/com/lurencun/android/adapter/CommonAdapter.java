// A small replacement of ToolkitForAndroid's (com.lurencun) CommonAdapter for this project: item views come from a ViewCreator.
package com.lurencun.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonAdapter<T> extends AbstractAdapter<T> {

	private final LayoutInflater inflater;
	private final ViewCreator<T> creator;

	public CommonAdapter(LayoutInflater inflater, ViewCreator<T> creator) {
		this.inflater = inflater;
		this.creator = creator;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		if (convertView == null) {
			return creator.createView(inflater, position, item);
		}
		creator.updateView(convertView, position, item);
		return convertView;
	}
}

/*
 * Base list adapter that keeps its rows in one list and uses the position as the item id;
 * subclasses supply getView. clear and removeItem notify the view themselves, while putItem and
 * reverseItem leave notifyDataSetChanged to the caller.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.utils.FinalHttpUtils;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List<Object> itemList = new ArrayList<Object>();
	protected Map<Integer, String> holdStringMap = new HashMap<Integer, String>();
	protected FinalHttpUtils finalHttp;
	
	public BaseListAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void putItem(Object obj){
		itemList.add(obj);
	}

	public void clear(){
		itemList.clear();
		notifyDataSetChanged();
	}
	
	public void removeItem(Object obj){
		for (Object o : itemList) {
			if(o==obj){
				itemList.remove(o);
				notifyDataSetChanged();
				// Matching uses ==, so only the first identical instance is removed; returning at
				// once stops the loop over the changed list.
				return;
			}
		}
	}

	public void reverseItem(){
		Collections.reverse(itemList); 
	}
	
/**
 * 在activity的onDestroy方法中调用
 */
	public void destroy(){
		// Afterwards itemList is null, so the adapter must not be shown or filled again.
		if(itemList!=null){
			itemList.clear();
			itemList = null;
		}
		if(holdStringMap!=null){
			holdStringMap.clear();
			holdStringMap = null;
		}
		
	}
	
}

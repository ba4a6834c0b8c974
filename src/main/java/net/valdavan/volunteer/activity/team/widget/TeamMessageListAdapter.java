/*
 * Fills each message row with the title and send time of the Messages item at that position,
 * reusing a recycled row when the list offers one.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.Messages;
import net.lorrevio.widget.PaginationAdapter;

/**
 * 消息列表适配器
 * 
 * 
 */
public class TeamMessageListAdapter extends PaginationAdapter {

	public TeamMessageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_team_message_list_item, null);
		}
		
		BaseTextView title = (BaseTextView) item.findViewById(R.id.zyz_team_message_list_item_title);
		BaseTextView date = (BaseTextView) item.findViewById(R.id.zyz_team_message_list_item_date);
		
		// The cast expects itemList to hold Messages at this position; any other type throws
		// ClassCastException here.
		Messages t = (Messages) itemList.get(position);
		
		title.setText(t.getTitle());
		date.setText(t.getSendtime());
		return item;
	}

}

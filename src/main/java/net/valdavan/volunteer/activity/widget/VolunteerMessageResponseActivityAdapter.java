/*
 * Shows a response list of Messages items. Each row holds the message title and its send time, and
 * a recycled row is reused with both fields overwritten on each call.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.Messages;

/**
 * 志愿者的-消息管理-响应列表
 */
public class VolunteerMessageResponseActivityAdapter extends BaseListAdapter {

	public VolunteerMessageResponseActivityAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
			
		}else{
			convertView = View.inflate(context, R.layout.zyz_team_message_response__list_item, null);
		}

		BaseTextView  title = (BaseTextView)convertView.findViewById(R.id.zyz_team_message_list_item_title);
		BaseTextView  date = (BaseTextView)convertView.findViewById(R.id.zyz_team_message_list_item_date);
		// Items are cast and read without an empty check, so the list must hold only non-null
		// Messages.
		Messages t = (Messages)itemList.get(position);
		title.setText(t.getTitle());

		date.setText(t.getSendtime());
		return convertView;
	}
}

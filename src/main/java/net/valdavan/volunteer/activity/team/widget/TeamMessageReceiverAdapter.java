/*
 * Shows each receiver of a message as a row with the receiver's name and a yes-or-no read mark,
 * reusing recycled rows.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.MessageReceive;
import net.lorrevio.widget.PaginationAdapter;

public class TeamMessageReceiverAdapter extends PaginationAdapter{

	public TeamMessageReceiverAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_team_message_receiver_list_item, null);
		}
		
		BaseTextView name = (BaseTextView) item.findViewById(R.id.zyz_team_message_receiver_list_item_name);
		BaseTextView isread = (BaseTextView) item.findViewById(R.id.zyz_team_message_receiver_list_item_isread);
		
		MessageReceive t = (MessageReceive) itemList.get(position);
		
		name.setText(t.getReceiverName());
		
		// Only an isreaded value of exactly "1" shows 是. Null, empty or any other value shows 否,
		// and because equals is called on the literal, a null value does not throw.
		String r = "否";
		if("1".equals(t.getIsreaded())){
			r = "是";
		}
		isread.setText(r);
		return item;
	}
}

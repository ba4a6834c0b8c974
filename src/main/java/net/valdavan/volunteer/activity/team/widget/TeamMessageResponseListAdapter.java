/*
 * Fills each message row with a labelled title, send time and read state taken from the
 * MessageReceive at that position, reusing recycled rows.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.MessageReceive;
import net.lorrevio.widget.PaginationAdapter;

public class TeamMessageResponseListAdapter extends PaginationAdapter {

	public TeamMessageResponseListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.list_volunteer_message_activiyt_item, null);
		}
		BaseTextView tvTitle = (BaseTextView) item.findViewById(R.id.says_title);
		BaseTextView tvStatus = (BaseTextView) item.findViewById(R.id.says_status);
		BaseTextView tvTime = (BaseTextView) item.findViewById(R.id.says_time);

		MessageReceive mr = (MessageReceive) itemList.get(position);
		// When Validators treats the item as empty, the row is returned without any of its text
		// being set.
		if (!Validators.isEmpty(mr)) {
			// The StringBuffer is passed directly, since setText accepts any CharSequence.
			tvTitle.setText(new StringBuffer("标题：").append(mr.getTitle()));
			if (!Validators.isEmpty(mr.getTime())) {
				tvTime.setText(new StringBuffer("发送时间：").append(mr.getTime()));
				tvTime.setVisibility(View.VISIBLE);
			} else {
				// Hidden when there is no time; a recycled row shows it again above for a message
				// that has one.
				tvTime.setVisibility(View.GONE);
			}
			// The read state shows 是 for "1" and also when isreaded is empty. Any other value
			// shows 否.
			if (!Validators.isEmpty(mr.getIsreaded())) {
				if (mr.getIsreaded().equals("1")) {
					tvStatus.setText(new StringBuffer("是否阅读：").append("是"));
				} else {
					tvStatus.setText(new StringBuffer("是否阅读：").append("否"));
				}
			} else {
				tvStatus.setText(new StringBuffer("是否阅读：").append("是"));
			}
		}
		return item;
	}

}

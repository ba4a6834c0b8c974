/*
 * Binds discussion topics to rows with a title, the poster's name and a shortened creation date,
 * inflating a row only when none is recycled.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.ZyzjDiscuss;

public class DiscussAdapter extends BaseListAdapter {
	public DiscussAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null)
			item = convertView;
		else {
			item = View.inflate(context, R.layout.item_communicate_oneview, null);
		}
		TextView title = (TextView) item.findViewById(R.id.com_title);
		TextView sender = (TextView) item.findViewById(R.id.com_sender);
		TextView sendertime = (TextView) item.findViewById(R.id.com_sendertime);
		ZyzjDiscuss dis = (ZyzjDiscuss) getItem(position);
		if (dis != null) {
			title.setText(dis.getTitle());
			sender.setText(dis.getUsername());
			// Keeps the first 11 characters of cdate, so the string must be at least that long. A
			// null date leaves the time view with whatever a recycled row showed before.
			if (dis.getCdate() != null) {
				String time = dis.getCdate().substring(0, 11);
				sendertime.setText(time);
			}
		}
		return item;
	}
}

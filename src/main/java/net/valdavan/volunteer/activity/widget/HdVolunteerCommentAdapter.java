/*
 * Supplies list rows by reusing the recycled view or inflating the project list row layout, then
 * returns that row.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;

public class HdVolunteerCommentAdapter extends BaseListAdapter {

	public HdVolunteerCommentAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		// Inflation happens only when the ListView offers no recycled view. With a null root the
		// row is not attached here; the list adds it itself.
		if (convertView != null)
			item = convertView;
		else {
			item = View.inflate(context, R.layout.list_volunteer_activiyt_item, null);
		}
		BaseTextView tvteacher = (BaseTextView) item.findViewById(R.id.says_teacher);
		BaseTextView tvcont = (BaseTextView) item.findViewById(R.id.says_main);
		BaseTextView tvdate= (BaseTextView) item.findViewById(R.id.says_date);
		BaseTextView tvdate2 = (BaseTextView) item.findViewById(R.id.says_date2);
		NetImageView ivImage= (NetImageView) item.findViewById(R.id.says_image);
		
		return item;
	}

}

/*
 * Fills each news row with the title and summary of the News item at that position, inflating the
 * news row layout only when no row is recycled.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.News;
import net.lorrevio.widget.PaginationAdapter;

/**
 * 新闻列表适配器
 * 
 * 
 */
public class TeamNewsListAdapter extends PaginationAdapter {

	public TeamNewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_team_news_list_item, null);
		}
		
		// These view ids carry activity-list names, but in this layout they hold the news title
		// and summary.
		BaseTextView text = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_activityname);
		BaseTextView summary = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_sfdate);
		
		News t = (News) itemList.get(position);
		
		text.setText(t.getTitle());
		summary.setText(t.getSummary());
		return item;
	}

}

/*
 * Renders team news items in one of two forms, chosen by each News item's show flag. The collapsed
 * form shows the title and the first date view. The expanded form shows the summary and the second
 * date view. Rows are recycled, and all four texts are rewritten on each call.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.News;

/**
 * 志愿者团队消息列表展示
 */
public class VolunteerTeamMessageAdapter extends BaseListAdapter {

	public VolunteerTeamMessageAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
			
		}else{
			convertView = View.inflate(context,R.layout.team_item_message, null);
		}
		BaseTextView tvteacher = (BaseTextView)convertView.findViewById(R.id.says_teacher);
		BaseTextView tvtitle = (BaseTextView)convertView.findViewById(R.id.says_title);
		BaseTextView tvcont = (BaseTextView)convertView.findViewById(R.id.says_main);
		BaseTextView tvdate = (BaseTextView)convertView.findViewById(R.id.says_date);
		BaseTextView tvdate2 = (BaseTextView)convertView.findViewById(R.id.says_date2);
		News news  = (News)itemList.get(position);
		if(!Validators.isEmpty(news)){
			tvtitle.setText(news.getTitle());
			tvcont.setText(news.getSummary());
			// Both date views get the same publish time so that either form can show it.
			tvdate.setText(news.getPublishtime());
			tvdate2.setText(news.getPublishtime());
		}
		// isShow is read outside the empty check, so each item must be a non-null News. In the
		// expanded form the date moves from the first date view to the second.
		if(news.isShow()){
			tvdate.setVisibility(View.GONE);
			tvdate2.setVisibility(View.VISIBLE);
			tvcont.setVisibility(View.VISIBLE);
		}else{
			tvtitle.setVisibility(View.VISIBLE);
			tvdate.setVisibility(View.VISIBLE);
			tvdate2.setVisibility(View.GONE);
			tvcont.setVisibility(View.GONE);
		}
		return convertView;
	}

}

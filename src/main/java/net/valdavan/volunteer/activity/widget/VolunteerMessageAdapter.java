/*
 * Renders received messages from MessageReceive items, showing the title, the send time and the
 * read status, each behind a fixed label. A recycled row is reused when given. The time view is
 * switched explicitly between visible and invisible, so a reused row never keeps the previous
 * item's visibility.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.MessageReceive;

/**
 * 志愿者消息列表展示
 */
public class VolunteerMessageAdapter extends BaseListAdapter {

	public VolunteerMessageAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
			
		}else{
			convertView = View.inflate(context,R.layout.list_volunteer_message_activiyt_item, null);
		}
		BaseTextView tvTitle = (BaseTextView)convertView.findViewById(R.id.says_title);
		BaseTextView tvStatus = (BaseTextView)convertView.findViewById(R.id.says_status);
		BaseTextView tvTime = (BaseTextView)convertView.findViewById(R.id.says_time);
		MessageReceive mr  = (MessageReceive)itemList.get(position);
		if(!Validators.isEmpty(mr)){
			tvTitle.setText(new StringBuffer("标题：").append(mr.getTitle()));
			// The time view is made visible here because a reused row may have been set invisible
			// for an earlier item.
			if(!Validators.isEmpty(mr.getTime())){
				tvTime.setText(new StringBuffer("发送时间：").append(mr.getTime()));
				tvTime.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE keeps the row height steady; a reused row is made visible again above.
				tvTime.setVisibility(View.INVISIBLE);
			}
			// A read status of "1" shows 是, any other non-empty value shows 否, and a missing value
			// also shows 是.
			if(!Validators.isEmpty(mr.getIsreaded())){
				if(mr.getIsreaded().equals("1")){
					tvStatus.setText(new StringBuffer("是否阅读：").append("是"));
				}else{
					tvStatus.setText(new StringBuffer("是否阅读：").append("否"));
				}
			}else{
				tvStatus.setText(new StringBuffer("是否阅读：").append("是"));
			}
		}
		return convertView;
	}

}

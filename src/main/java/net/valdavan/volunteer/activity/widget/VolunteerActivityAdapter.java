/*
 * Lists the activities a volunteer has joined, built from ActivityMember items. Each row shows the
 * project name, the organizer, the sign-up time and the service duration, each behind a fixed
 * label. Rows are recycled, so every field is blanked first and filled only when its value is
 * present.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.ActivityMember;

public class VolunteerActivityAdapter extends BaseListAdapter {

	public VolunteerActivityAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
		}else{
			convertView = View.inflate(context,R.layout.list_volunteer_attend_activiyt_item, null);
		}
		BaseTextView avTitle = (BaseTextView)convertView.findViewById(R.id.list_item_title);
		BaseTextView avName = (BaseTextView)convertView.findViewById(R.id.list_item_name);
		BaseTextView avTime = (BaseTextView)convertView.findViewById(R.id.list_item_time);
		BaseTextView avLong = (BaseTextView)convertView.findViewById(R.id.list_item_org);
		// Blanking first stops a recycled row from showing the previous item's text when this item
		// lacks that field.
		avTitle.setText("");
		avName.setText("");
		avTime.setText("");
		avLong.setText("");
		ActivityMember am = (ActivityMember)itemList.get(position);
		if(!Validators.isEmpty(am)){
			if(!Validators.isEmpty(am.getA())){
				avTitle.setText(new StringBuffer("项目名称：").append(am.getA().getActivityname()));
			}
			if(!Validators.isEmpty(am.getOrgname())){
				avName.setText(new StringBuffer("发起者：").append(am.getOrgname()));
			}
			if(!Validators.isEmpty(am.getConfirmtime())){
				avTime.setText(new StringBuffer("报名时间：").append(am.getConfirmtime()));
			}
			// A missing duration leaves the view blank rather than showing its label with nothing
			// after it.
			if(!Validators.isEmpty(am.getServertime())){
				avLong.setText(new StringBuffer("服务时长：").append(am.getServertime().toString()));
			}
		}
		return convertView;
	}

}

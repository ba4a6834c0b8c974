/*
 * Builds the rows of a member-team list from the TeamMember items in itemList. A fresh row layout
 * is inflated on every call and never reused. The row is filled from the member's team part (name,
 * phone, contact and logo) and from the member's status code. Since each row starts from the
 * inflated layout, a view hidden here, such as the contact line, is visible again on the next
 * call.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.TeamMember;

public class OrgVolunteerAdapter extends BaseListAdapter {

	public OrgVolunteerAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.list_org_volunteer_activiyt_item, null);
		BaseTextView avTitle = (BaseTextView)convertView.findViewById(R.id.list_item_title);
		BaseTextView avPhone = (BaseTextView)convertView.findViewById(R.id.list_item_phone);
		BaseTextView avPerson = (BaseTextView)convertView.findViewById(R.id.list_item_person);
		BaseTextView tvStatus = (BaseTextView)convertView.findViewById(R.id.list_item_statuStr);
		NetImageView ivLogo=(NetImageView)convertView.findViewById(R.id.list_item_img);
		TeamMember tm = (TeamMember)itemList.get(position);
		if(!Validators.isEmpty(tm)){
			if(!Validators.isEmpty(tm.getA())){
				avTitle.setText(tm.getA().getTeamname());
				avPhone.setText(new StringBuffer("咨询电话：").append(tm.getA().getContactphone()));
			// A team without a contact name hides the contact line entirely instead of showing its
			// label with nothing after it.
			if(!Validators.isEmpty(tm.getA().getContactname())){
					avPerson.setText(new StringBuffer("联系人：").append(tm.getA().getContactname()));
				}else{
					avPerson.setVisibility(View.GONE);
				}
			}
			// Status codes map to labels: "1" gives 正式成员, "0" gives 审核中 and "2" gives 不通过. Any
			// other non-empty code leaves the status view as it was inflated.
			if(!Validators.isEmpty(tm.getStatus())){
				if(tm.getStatus().equals("1")){
					tvStatus.setText(new StringBuffer().append("正式成员"));
				}else if(tm.getStatus().equals("0")){
					tvStatus.setText(new StringBuffer().append("审核中"));
				}else if(tm.getStatus().equals("2")){
					tvStatus.setText(new StringBuffer().append("不通过"));
				}
			}else{
				tvStatus.setText(new StringBuffer().append(tm.getStatus()));
			}
			// Guarded like the text fields above, so a row without its team part loads no logo.
			if(!Validators.isEmpty(tm.getA()))
				ivLogo.loadImage(tm.getA().getLogopath());
		}
		return convertView;
		
	
	}

}

/*
 * Binds ActivityMember entries to rows showing the activity name, contact, phone, organizer,
 * project status and the member's review status. Text fields are blanked first, then filled only
 * from non-empty values, with fallback labels where data is missing.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.ActivityMember;

public class HdVolunteerAdapter extends BaseListAdapter {
	public HdVolunteerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null)
			item = convertView;
		else {
			item = View.inflate(context, R.layout.list_volunteer_client_activiyt_item, null);
		}
		BaseTextView avTitle = (BaseTextView) item.findViewById(R.id.list_item_title);
		BaseTextView avName = (BaseTextView) item.findViewById(R.id.list_item_name);
		BaseTextView avPhone = (BaseTextView) item.findViewById(R.id.list_item_phone);
		BaseTextView avOrg = (BaseTextView) item.findViewById(R.id.list_item_org);
		BaseTextView tvStatus = (BaseTextView) item.findViewById(R.id.list_item_statuStr);
		BaseTextView tvStatus2 = (BaseTextView) item.findViewById(R.id.list_item_product_statuStr);
		// Blanking before binding keeps a recycled row from showing the previous member's text
		// when this member lacks a value.
		avTitle.setText("");
		avName.setText("");
		avPhone.setText("");
		avOrg.setText("");
		tvStatus2.setText("");
		ActivityMember am = (ActivityMember) itemList.get(position);

		if (!Validators.isEmpty(am)) {
			if (!Validators.isEmpty(am.getA())) {
				// StringBuffer arguments are CharSequences, so these calls go to TextView.setText
				// and skip BaseTextView's null filter.
				avTitle.setText(new StringBuffer("").append(am.getA().getActivityname()));
			}
			if (!Validators.isEmpty(am.getA())) {
				if (!Validators.isEmpty(am.getA().getContactname())) {
					avName.setText(new StringBuffer("联系人：").append(am.getA().getContactname()));
				} else {
					avName.setText(new StringBuffer("联系人：").append("无"));
				}
				if (!Validators.isEmpty(am.getA().getContactphone())) {
					avPhone.setText(new StringBuffer().append(am.getA().getContactphone()));
				} else {
					avPhone.setText(new StringBuffer().append("无"));
				}
				// Activity status "2" shows the finished label; any other value, or an empty
				// status, shows the active label.
				if (!Validators.isEmpty(am.getA().getStatus())) {
					if (am.getA().getStatus().equals("2")) {
						tvStatus2.setText(new StringBuffer("项目状态：").append("已完结"));
					} else {
						tvStatus2.setText(new StringBuffer("项目状态：").append("活动中"));
					}
				} else {
					tvStatus2.setText(new StringBuffer("项目状态：").append("活动中"));
				}
			}
			if (!Validators.isEmpty(am.getOrgname())) {
				avOrg.setText(new StringBuffer("发起者：").append(am.getOrgname()));
			}

			// Member status "1" is approved, "0" pending and "2" rejected. An empty status also
			// counts as pending, and any other value leaves the view unchanged.
			if (!Validators.isEmpty(am.getStatus())) {
				if (am.getStatus().equals("1")) {
					tvStatus.setText(new StringBuffer().append("已通过"));
				} else if (am.getStatus().equals("0")) {
					tvStatus.setText(new StringBuffer().append("审核中"));
				} else if (am.getStatus().equals("2")) {
					tvStatus.setText(new StringBuffer().append("未通过"));
				}
			} else {
				tvStatus.setText(new StringBuffer().append("审核中"));
			}
		}

		return item;
	}

}

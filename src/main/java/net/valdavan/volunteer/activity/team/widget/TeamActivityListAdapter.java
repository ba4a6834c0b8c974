/*
 * Shows a team's projects as rows with name, area name, recruit count, review status text, and
 * contact name and phone. Rows are reused when recycled, and each field is rewritten from the
 * current TeamActivity.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.widget.PaginationAdapter;

/**
 * 团队项目列表
 */
public class TeamActivityListAdapter extends PaginationAdapter{

	public TeamActivityListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = null;
		if(convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_team_activity_list_item, null);
		}
		
		BaseTextView activityname = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_activityname);
		BaseTextView areacode = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_areacode);
		BaseTextView status = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_status);
		BaseTextView contactname = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_contactname);
		BaseTextView contactphone = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_contactphone);
		BaseTextView recruitnum = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_recruitnum);
		
		final TeamActivity t = (TeamActivity) this.itemList.get(position);
		
		activityname.setText(t.getActivityname());
		// The area code is shown as its area name through ResourceUtils.
		areacode.setText(ResourceUtils.getAreaName(t.getAreacode()));
		// Appending an empty string turns the recruit number into text before it is shown.
		recruitnum.setText(t.getRecruitnum()+"");
		// Status starts as the pending-review text and changes only when it equals the active or
		// the inactive code from BaseCode. Any other status, unknown codes included, shows as
		// pending.
		String staStr ="正在等待审核";
		if(BaseCode.getACT_STATUS_ACTIVE().equals(t.getStatus())){
			staStr = "审核已通过";
		}else if(BaseCode.getACT_STATUS_NACTIVE().equals(t.getStatus())){
			staStr = "已完结";
		}
		status.setText(staStr);
		contactname.setText(t.getContactname());
		contactphone.setText(t.getContactphone());
        return item;
	}
}

/*
 * Shows per-organization statistics rows: a title built from the organization name followed by 统计,
 * then six counters for volunteers, sub-teams, projects in total and projects in three stages.
 * Each counter falls back to 0 when empty. Rows are given click handlers that do nothing.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.OrgStatistics;
import net.lorrevio.widget.PaginationAdapter;

public class InstituteActivityListAdapter extends PaginationAdapter{

	public InstituteActivityListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when there is one, else inflates the statistics row layout.
		View item = null;
		if(convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_institute_activity_list_item, null);
		}
		
		BaseTextView title = (BaseTextView) item.findViewById(R.id.institute_list_item_title);
		BaseTextView zyzcount = (BaseTextView) item.findViewById(R.id.institute_list_item_zyzcount);
		BaseTextView teamcount = (BaseTextView) item.findViewById(R.id.institute_list_item_teamcount);
		BaseTextView Activitycount = (BaseTextView) item.findViewById(R.id.institute_list_item_Activitycount);
		BaseTextView Activitycount1 = (BaseTextView) item.findViewById(R.id.institute_list_item_Activitycount1);
		BaseTextView Activitycount2 = (BaseTextView) item.findViewById(R.id.institute_list_item_Activitycount2);
		BaseTextView Activitycount3 = (BaseTextView) item.findViewById(R.id.institute_list_item_Activitycount3);
		
		OrgStatistics t = (OrgStatistics) this.itemList.get(position);
		// All text is filled only when the item is not empty.
		if(!Validators.isEmpty(t)){
			title.setText(new StringBuffer(t.getAssociationname()).append("统计"));
			// Each counter follows the same rule: the value is appended as text when present, else
			// 0, so an empty count reads 0 instead of blank. For example, a zyzcount of 12 gives
			// the volunteers label followed by 12.
			if(!Validators.isEmpty(t.getZyzcount())){
				zyzcount.setText(new StringBuffer("志愿者数：").append(""+t.getZyzcount()));
			}else{
				zyzcount.setText(new StringBuffer("志愿者数：").append("0"));
			}
			if(!Validators.isEmpty(t.getTeamcount())){
				teamcount.setText(new StringBuffer("子团体数：").append(""+t.getTeamcount()));
			}else{
				teamcount.setText(new StringBuffer("子团体数：").append("0"));
			}
			if(!Validators.isEmpty(t.getActivitycount())){
				Activitycount.setText(new StringBuffer("项目数：").append(""+t.getActivitycount()));
			}else{
				Activitycount.setText(new StringBuffer("项目数：").append("0"));
			}
			if(!Validators.isEmpty(t.getActivitycount1())){
				Activitycount1.setText(new StringBuffer("申请中的项目数：").append(""+t.getActivitycount1()));
			}else{
				Activitycount1.setText(new StringBuffer("申请中的项目数：").append("0"));
			}
			if(!Validators.isEmpty(t.getActivitycount2())){
				Activitycount2.setText(new StringBuffer("实施中的项目数：").append(""+t.getActivitycount2()));
			}else{
				Activitycount2.setText(new StringBuffer("实施中的项目数：").append("0"));
			}
			if(!Validators.isEmpty(t.getActivitycount3())){
				Activitycount3.setText(new StringBuffer("结项或暂停的项目数：").append(""+t.getActivitycount3()));
			}else{
				Activitycount3.setText(new StringBuffer("结项或暂停的项目数：").append("0"));
			}
		}
		//项目点击与长按均不做处理
        item.setOnClickListener(new View.OnClickListener() {
                // Setting any click listener makes the row clickable, so the row itself takes the
                // tap, and this empty handler means tapping does nothing.
                @Override
                public void onClick(View v) {
                }
        });
        // Returning false does not consume the long press, so it is left to other handlers.
        item.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
		return item;
	}

	
}

/*
 * Renders TeamInfo rows with the team name, the area code resolved to a full area name through
 * ResourceUtils, and the team's categories. A recycled row is reused as given, and each call
 * overwrites all three texts, so nothing from an earlier item remains.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.ResourceUtils;

public class OrgVolunteerClientAdapter extends BaseListAdapter {

	public OrgVolunteerClientAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
			
		}else{
			convertView = View.inflate(context,R.layout.list_org_volunteer_client_activiyt_item, null);
		}
		BaseTextView tvTitle = (BaseTextView)convertView.findViewById(R.id.org_list_item_title);
		BaseTextView tvArea = (BaseTextView)convertView.findViewById(R.id.org_list_item_area);
		BaseTextView tvCate = (BaseTextView)convertView.findViewById(R.id.org_list_item_cate);
		TeamInfo t = (TeamInfo)itemList.get(position);
		tvTitle.setText(t.getTeamname());
		tvArea.setText("所属地区："+ResourceUtils.getAreaFullName(t.getAreacode()));
		String typeName = "";
		if(!Validators.isEmpty(t.getTeamtype())){
			// The team type holds comma-separated codes. Each non-empty code is looked up under
			// "teamtype" and followed by ";". For example, "3,,5" splits into three parts, skips
			// the empty middle one and yields two names, each ending in ";". An empty type leaves
			// only the label.
			String[] teamType = t.getTeamtype().split(",");
			for(int i=0;i<teamType.length;i++){
				if(!Validators.isEmpty(teamType[i])){
					typeName += ResourceUtils.getResource("teamtype",teamType[i])+";";
				}
			}
		}
		tvCate.setText("所属类别："+typeName);
		return convertView;
		
	
	}

}

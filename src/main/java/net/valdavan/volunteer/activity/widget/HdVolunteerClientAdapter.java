/*
 * Binds TeamActivity items to activity rows. Each row gets the name with a status suffix, a
 * category label that ResourceUtils looks up under the activitytype key, the full area name, the
 * recruit count and the signup deadline.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.ResourceUtils;

public class HdVolunteerClientAdapter extends BaseListAdapter {
	public HdVolunteerClientAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		if (convertView != null)
			item = convertView;
		else {
			item = View.inflate(context, R.layout.list_volunteer_activiyt_item, null);
		}
		BaseTextView tvTitle = (BaseTextView) item.findViewById(R.id.hd_list_item_title);
		BaseTextView tvArea = (BaseTextView) item.findViewById(R.id.hd_list_item_area);
		BaseTextView tvCate = (BaseTextView) item.findViewById(R.id.hd_list_item_cate);
		BaseTextView tvCount = (BaseTextView) item.findViewById(R.id.hd_list_item_count);
		BaseTextView tvTime = (BaseTextView) item.findViewById(R.id.hd_list_item_time);

		TeamActivity ta = (TeamActivity) itemList.get(position);

		// setText replaces any suffix left on a recycled row before the append below adds this
		// item's suffix, so suffixes never pile up.
		tvTitle.setText(ta.getActivityname());

		tvCate.setText("项目类别：" + ResourceUtils.getResource("activitytype", ta.getActivitytype()));
		
		tvArea.setText("服务地区：" + ResourceUtils.getAreaFullName(ta.getAreacode()));

		tvCount.setText("拟招人数：" + ta.getRecruitnum());

		// Status "1" appends the recruiting suffix and "2" the finished suffix; other values leave
		// the bare name.
		if (ta.getStatus().equals("1")) {
			tvTitle.append("（招募中）");
		} else if (ta.getStatus().equals("2")) {
			tvTitle.append("（已完结）");
		}

		// The deadline is shown whole, unlike the truncated dates in other adapters, and its view
		// is hidden when empty.
		if (!Validators.isEmpty(ta.getApplyenddate())) {
			tvTime.setText("报名截止时间：" + ta.getApplyenddate());
			tvTime.setVisibility(View.VISIBLE);
		} else
			tvTime.setVisibility(View.GONE);

		return item;
	}

}

/*
 * Binds ProjectInfoForm items to project rows. Each row gets the title, a category label chosen by
 * ptype, the full service-area name from ResourceUtils, the planned head count and the signup end
 * date.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.util.ResourceUtils;

public class HdMyVolunteerClientAdapter extends BaseListAdapter {

	public HdMyVolunteerClientAdapter(Context context) {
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

		// Items are cast directly, so each list entry must be a ProjectInfoForm.
		ProjectInfoForm ta = (ProjectInfoForm) itemList.get(position);

		tvTitle.setText(ta.getTitle());
		// Ptype 0 gets the individual-facing label; any other value gets the organization-facing
		// label.
		if (ta.getPtype() == 0) {
			tvCate.setText("项目类别：面向个人");
		} else {
			tvCate.setText("项目类别：面向组织");
		}
		tvArea.setText("服务地区：" + ResourceUtils.getAreaFullName(ta.getSeraddress()));
		// With no num, the count view is cleared so a recycled row shows no other project's count.
		if (ta.getNum()!=null) {
			tvCount.setText("拟招人数：" + ta.getNum());
		} else {
			tvCount.setText("");
		}
		// The end date shows its first 11 characters and is hidden when empty. Both branches set
		// visibility, so recycled rows stay correct.
		if (!Validators.isEmpty(ta.getEnddate())) {
			String time = ta.getEnddate().substring(0, 11);
			tvTime.setText("报名截止时间：" + time);
			tvTime.setVisibility(View.VISIBLE);
		} else
			tvTime.setVisibility(View.GONE);
		return item;
	}

}

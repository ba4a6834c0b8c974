/*
 * Lists volunteers as rows with name, sex, total service time, phone, and work and home areas, and
 * keeps a per-volunteer tick that the row checkbox reads and writes. The tick lives on each
 * VolunteersInfo rather than on the view, so it survives row recycling and can be read from the
 * item list later.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.VolunteersInfo;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.widget.PaginationAdapter;

public class InsitituteVolunteersListAdapter extends PaginationAdapter{

	public InsitituteVolunteersListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; every text field below is rewritten for the
		// current volunteer.
		final View item = convertView != null ? convertView : resolveItemFromLayout();
		
		BaseTextView nameV = (BaseTextView) item.findViewById(R.id.zyz_insititute_volunteers_list_item_name);
		BaseTextView sexV = (BaseTextView) item.findViewById(R.id.zyz_insititute_volunteers_list_item_sex);
		BaseTextView fwzscV = (BaseTextView) item.findViewById(R.id.zyz_team_volunteers_list_item_fwzsc);
		BaseTextView phoneV = (BaseTextView) item.findViewById(R.id.zyz_insititute_volunteers_list_item_phone_num);
		BaseTextView workplaceV = (BaseTextView) item.findViewById(R.id.zyz_insititute_volunteers_list_item_work_place);
		BaseTextView liveplaceV = (BaseTextView) item.findViewById(R.id.zyz_team_volunteers_list_item_live_place);
		
		final VolunteersInfo vi = (VolunteersInfo) this.itemList.get(position);
		nameV.setText(vi.getName());
		// Sex code "1" shows 男, and any other value shows 女.
		if(vi.getSex().equals("1")){
			sexV.setText("男");
		}else{
			sexV.setText("女");
		}
		fwzscV.setText(new StringBuffer("服务总时长:").append(vi.getFwzsc()));
		phoneV.setText(vi.getPhonenum());
		// Work place and residence values are shown through ResourceUtils.getAreaFullName rather
		// than as they are stored.
		workplaceV.setText(ResourceUtils.getAreaFullName(vi.getWorkplace()));
		liveplaceV.setText(ResourceUtils.getAreaFullName(vi.getResidence()));
		
		CheckBox zyz_insititute_volunteers_checkbox=(CheckBox)item.findViewById(R.id.zyz_insititute_volunteers_checkbox);
		// The checkbox is optional in the row layout, and rows without it skip tick handling.
		if(zyz_insititute_volunteers_checkbox!=null){
			// The old listener is detached before the box shows the item's tick, so a recycled row
			// neither keeps nor changes the previous item's state; then the item's listener is set.
			zyz_insititute_volunteers_checkbox.setOnCheckedChangeListener(null);
			zyz_insititute_volunteers_checkbox.setChecked(vi.isCheck());
			zyz_insititute_volunteers_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Writes the tick back to the model, so getView can restore it when the row is
					// bound again.
					vi.setCheck(isChecked);
				}
			});
		}
		
		return item;
	}

	protected View resolveItemFromLayout() {
		return View.inflate(context, R.layout.zyz_insititute_volunteers_list_item, null);
	}
}

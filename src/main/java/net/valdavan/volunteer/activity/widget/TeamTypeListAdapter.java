/*
 * Shows a checkable list of Res team types and keeps each item's check flag in step with its row's
 * CheckBox. The chosen types can therefore be read back from the items themselves. A recycled row
 * is reused when the list supplies one.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.Res;
import net.lorrevio.widget.PaginationAdapter;

public class TeamTypeListAdapter extends PaginationAdapter {
	
	public TeamTypeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null != convertView){
			
		}else{
			convertView = View.inflate(context,R.layout.zyz_team_regisiter_tyle_list_item, null);
		}
		BaseTextView itemname = (BaseTextView)convertView.findViewById(R.id.zyz_team_type_list_item_name);
		CheckBox cb = (CheckBox)convertView.findViewById(R.id.zyz_team_volunteers_checkbox);
		// Declared final so the listener below can write back into this row's own item.
		final Res rs=(Res)itemList.get(position);
		itemname.setText(rs.getName());
		// A recycled row's old listener is cleared before the box takes this item's state, and the
		// new listener copies isChecked into the item.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(rs.isCheck());
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag changes only when the box is toggled after binding, not through the
				// setChecked call above, because the listener is attached after that call.
				rs.setCheck(isChecked);
				
			}
		});

		return convertView;
	}

}

/*
 * Reuses the volunteer list with the uncheck row layout and reports status 1, so its status button
 * posts the verify request directly without asking for a reason.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;

import net.valdavan.volunteer.R;

public class TeamVolunteersUncheckListAdapter extends TeamVolunteersListAdapter{

	public TeamVolunteersUncheckListAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected View resolveItemFromLayout() {
		return View.inflate(context, R.layout.zyz_team_volunteers_list_item_uncheck, null);
	}
	
	@Override
	protected int getStatus() {
		return 1;
	}
}

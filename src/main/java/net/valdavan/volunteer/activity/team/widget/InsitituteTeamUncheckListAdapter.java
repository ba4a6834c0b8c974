/*
 * Team list variant with its own row layout and status 1, so its button posts status 1 and
 * refreshes that tab.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;

import net.valdavan.volunteer.R;

public class InsitituteTeamUncheckListAdapter extends InsitituteTeamListAdapter {

    public InsitituteTeamUncheckListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View resolveItemFromLayout() {
        return View.inflate(context, R.layout.zyz_insititute_team_list_item_uncheck, null);
    }

    @Override
    protected int getStatus() {
        return 1;
    }
}

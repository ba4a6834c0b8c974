/*
 * Extends CommunicationListActivity but returns false from onCreateOptionsMenu, so Android shows
 * no options menu for this screen.
 */
package net.valdavan.volunteer.activity.pla;

import android.view.Menu;

import com.huewu.pla.lib.MultiColumnPullToRefreshListView;

import net.valdavan.volunteer.activity.CommunicationListActivity;

public class PullToRefreshSampleActivity extends CommunicationListActivity {
	
	private MultiColumnPullToRefreshListView mPulltoRefreshListView = null;
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return false;
	}
}

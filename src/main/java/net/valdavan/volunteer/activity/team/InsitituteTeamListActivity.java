/*
 * Lists teams in two server-paged lists, queried with status 1 and status 0, which sit in a
 * two-child ViewFlipper switched by two tab buttons. onCreate requests a custom title window
 * before setting the layout, then setTitle fills in the title bar and back button. refreshTab
 * reloads either list from its first page.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.InsitituteTeamListAdapter;
import net.valdavan.volunteer.activity.team.widget.InsitituteTeamUncheckListAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.activity.network.NetworkActivity;

import roboguice.inject.InjectView;

public class InsitituteTeamListActivity extends NetworkActivity {
	@InjectView(R.id.team_volunteers_list_passlist1)
	private ZyzHttpPaginiationListView listViewPass1;
	@InjectView(R.id.team_volunteers_list_unpasslist1)
	private ZyzHttpPaginiationListView listViewUnpass1;
	/**
	 * adapterUnpass holds an InsitituteTeamUncheckListAdapter, so that class must be assignable to
	 * InsitituteTeamListAdapter.
	 */
	private InsitituteTeamListAdapter adapterPass;
	private InsitituteTeamListAdapter adapterUnpass;
	
	@InjectView(R.id.insititute_team_list_btn1)
	private Button btn1;

	@InjectView(R.id.insititute_team_list_btn2)
	private Button btn2;

	@InjectView(R.id.insititute_team_flipper)
	private ViewFlipper flipper;
	/**
	 * 0 for the pass list, 1 for the unpass list; each tab handler ignores clicks on the tab
	 * already shown, so showNext and showPrevious alternate and the flipper stays in step.
	 */
	private int currectPage = 0;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the custom title that setTitle
		// installs later depends on it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(this.getLayoutResID());
		setTitle(this.getString(R.string.zyz_insititute_team_title));
		
		adapterPass = new InsitituteTeamListAdapter(this);
		listViewPass1.setAdapter(adapterPass);  
		listViewPass1.setRequestUrl(Config.getHttpHost()+"org-info!ajaxteamlist.action");
		
		// Both lists call the same endpoint, differ only in status, and start from page 1.
		listViewPass1.addParams("status", 1);
		listViewPass1.addParams("page.currentPage",1);
		listViewPass1.setEntityClass(TeamInfo.class);
		listViewPass1.doFirst();
		
		adapterUnpass = new InsitituteTeamUncheckListAdapter(this);
		listViewUnpass1.setAdapter(adapterUnpass);  
		listViewUnpass1.setRequestUrl(Config.getHttpHost()+"org-info!ajaxteamlist.action");
		
		listViewUnpass1.addParams("status", 0);
		listViewUnpass1.addParams("page.currentPage",1);
		listViewUnpass1.setEntityClass(TeamInfo.class);
		listViewUnpass1.doFirst();
		
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currectPage!=0) {
					btn1.setTextColor(0xff045a93);
					btn2.setTextColor(0xffcccccc);
					currectPage=0;
					flipper.showPrevious();
					listViewPass1.doFirst();
				}
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currectPage!=1) {
					btn2.setTextColor(0xff045a93);
					btn1.setTextColor(0xffcccccc);
					currectPage=1;
					flipper.showNext();
					listViewUnpass1.doFirst();
				}
			}
		});
		btn1.setTextColor(0xff045a93);
		btn2.setTextColor(0xffcccccc);
		
	}
	

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_insititute_team_list;
	}
	/**
	 * 刷新指定标签页的团队列表
	 * @param sta 0 为已审核列表，1 为未审核列表
	 */
	public void refreshTab(int sta) {
		switch (sta) {
		case 0:
			listViewPass1.doFirst();
			break;
		case 1:
			listViewUnpass1.doFirst();
			break;
		}
	}
	protected void setTitle(String title) {
		setTitle(title, true, false);
	}
	/**
	 * With issearh, the search bar layout replaces the title bar and no title text is set; flag
	 * decides whether the back button shows and closes the screen.
	 */
	protected void setTitle(String title, boolean flag, boolean issearh) {
		if (issearh)
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.shear_bar);
		else {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
			BaseTextView title_bar_title = (BaseTextView) findViewById(R.id.title_bar_title);
			title_bar_title.setText(title);
		}
		// Looked up after either layout is installed, so both title layouts need a
		// title_bar_btn_back view.
		ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
		if (flag) {
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			back.setVisibility(View.INVISIBLE);
		}
	}
	
}

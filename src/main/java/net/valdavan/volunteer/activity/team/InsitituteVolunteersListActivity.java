/*
 * Shows the approved volunteers (status 1) in one paginated list, starting at page 1, under a
 * custom title bar with a back button. The send button gathers every checked row from the adapter
 * and opens TeamActivityVolunteerSendMessage with their codes and names.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.InsitituteVolunteersListAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.VolunteersInfo;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.activity.network.NetworkActivity;

import roboguice.inject.InjectView;

public class InsitituteVolunteersListActivity extends NetworkActivity {
	/** 审批通过listView */
	@InjectView(R.id.team_volunteers_list_passlist1)
	private ZyzHttpPaginiationListView listViewPass1;
	private InsitituteVolunteersListAdapter adapterPass;
	@InjectView(R.id.team_volunteers_list_btn1)
	private Button btn1;
	/**
	 * 切换界面
	 */
	@InjectView(R.id.team_volunteers_list_flipper)
	private ViewFlipper flipper;
	/**
	 * 当前选择的项
	 */
	private int currectPage = 0;

	@InjectView(R.id.send_message)
	private Button sendMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title feature must be requested before setContentView, and setTitle can only
		// install and fill the bar once the content is set, so these three calls must stay in this
		// order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(getLayoutResID());
		setTitle(getString(R.string.zyz_insititute_activity_volunteers_title));
		adapterPass = new InsitituteVolunteersListAdapter(this);
		listViewPass1.setAdapter(adapterPass);
		listViewPass1.setRequestUrl(Config.getHttpHost()
				+ "org-info!ajaxzyzlist.action");
		// The list view gets its address, status filter, page and entity class before doFirst
		// starts the first request.
		listViewPass1.addParams("status", 1);
		listViewPass1.addParams("page.currentPage", 1);
		listViewPass1.setEntityClass(VolunteersInfo.class);
		listViewPass1.doFirst();
		sendMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mid = "";
				String receivers = "";
				// Only rows already loaded into the adapter are scanned. For checked volunteers
				// with codes 11 and 12, named A and B, mid ends as 11,12 once its last comma is
				// cut, while receivers keeps it as A,B,.
				for (int i = 0; i < adapterPass.getCount(); i++) {
					VolunteersInfo vi = (VolunteersInfo) adapterPass.getItem(i);
					if (vi.isCheck()) {
						mid += vi.getVolunteerscode() + ",";
						receivers += vi.getName() + ",";
					}
				}
				// mid stays empty when no row is checked, so a toast asks for a choice instead of
				// opening the send screen.
				if (Validators.isEmpty(mid)) {
					Toast.makeText(getApplicationContext(), "没有选择相应的人员，请重新选择",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							TeamActivityVolunteerSendMessage.class);
					intent.putExtra("mid", mid.substring(0, mid.length() - 1));
					intent.putExtra("receivers", receivers);
					startActivity(intent);
				}
			}
		});
		btn1.setTextColor(0xff045a93);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_insititute_volunteers_list;
	}

	protected void setTitle(String title) {
		setTitle(title, true, false);
	}

	/**
	 * With issearh the search bar layout is used and no title text is set; otherwise the plain
	 * title bar shows title. flag either shows the back button, which finishes this screen, or
	 * makes it invisible while it keeps its space.
	 */
	protected void setTitle(String title, boolean flag, boolean issearh) {
		if (issearh) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.shear_bar);
		} else {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
			((BaseTextView) findViewById(R.id.title_bar_title)).setText(title);
		}
		ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
		if (flag) {
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			back.setVisibility(View.INVISIBLE);
		}
	}
}

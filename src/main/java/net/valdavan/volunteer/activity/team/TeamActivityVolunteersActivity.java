/*
 * Shows one team activity's details and, unless the intent passes withList as false, two paged
 * lists of its participants with tools to message or approve them. onCreate reads the TeamActivity
 * from the "ta" extra, adds its code as "id" and calls the inherited doPost. onHttpSuccess parses
 * the reply into a new TeamActivity, and initDate writes it into the header views; the map and
 * approve actions later read that same object. Both list views use one request URL and differ only
 * in activitystatus: 1 on the first flipper page, 0 on the second.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.VolunteersMapActivity;
import net.valdavan.volunteer.activity.team.widget.TeamActivityVolunteersListAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.tsz.afinal.http.AjaxParams;

import roboguice.inject.InjectView;

public class TeamActivityVolunteersActivity extends ZyzHttpActivity {

	@InjectView(R.id.hd_view_title)
	BaseTextView hdtitle;

	@InjectView(R.id.hd_view_starttime)
	BaseTextView starttime;

	@InjectView(R.id.hd_view_endtime)
	BaseTextView endTime;

	@InjectView(R.id.hd_view_item)
	TextView serverItem;

	@InjectView(R.id.hd_view_count)
	TextView count;

	@InjectView(R.id.hd_view_auditednum)
	TextView auditednum;

	@InjectView(R.id.hd_view_unauditednum)
	TextView unauditednum;

	@InjectView(R.id.hd_view_person)
	TextView person;

	@InjectView(R.id.hd_view_phone)
	TextView phone;

	@InjectView(R.id.hd_view_type)
	TextView productType;

	@InjectView(R.id.hd_view_volunteer_protection)
	TextView volunteerProtection;

	@InjectView(R.id.hd_view_address)
	TextView address;

	@InjectView(R.id.hd_view_server_time)
	TextView serverTime;

	@InjectView(R.id.hd_view_btn_map2)
	private LinearLayout map;

	@InjectView(R.id.viewFlipper1)
	private ViewFlipper flipper;

	@InjectView(R.id.zyz_team_activity_volunteers_btn_1)
	private Button btn1;

	@InjectView(R.id.zyz_team_activity_volunteers_btn_2)
	private Button btn2;

	@InjectView(R.id.team_activity_volunteers_list_unpasslist)
	private ZyzHttpPaginiationListView listViewUnpass;

	private ZyzHttpPaginiationListView listViewPass;

	@InjectView(R.id.backVerify)
	private Button backVerify;

	@InjectView(R.id.unpass_verify)
	private Button unpassVerify;

	/**
	 * Starts as the "ta" intent extra and is replaced by the parsed server reply, so getMap and
	 * the approve button use whichever copy is newest.
	 */
	private TeamActivity ta;

	private TeamActivityVolunteersListAdapter adapterPass;

	private TeamActivityVolunteersListAdapter adapterUnpass;
	private Button sendMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which requests the custom title feature, and before setTitle,
		// which looks up views inside the title bar.
		setContentView(R.layout.activity_zyz_team_activity_volunteers_view);
		setTitle(getString(getTitleRes()));
		backVerify.setVisibility(View.GONE);
		listViewPass = (ZyzHttpPaginiationListView)findViewById(R.id.team_activity_volunteers_list_passlist);
		sendMessage = (Button)findViewById(R.id.send_message);
		// The intent must carry a serializable TeamActivity under "ta"; its activity code keys the
		// detail request and both participant lists.
		ta = (TeamActivity) getIntent().getSerializableExtra("ta");
		addParam("id", ta.getActivitycode());
		doPost();
		// When false, none of the listeners or list views below are set up, adapterPass and
		// adapterUnpass stay null, and only the header details are shown.
		boolean withList = getIntent().getBooleanExtra("withList", true);

		if (withList) {

			btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					btn1.setTextColor(0xFF045A93);
					btn2.setTextColor(Color.LTGRAY);
					// Each tab shows its own page, so a repeated tap keeps the page that its colour marks.
					flipper.setDisplayedChild(0);
					listViewPass.doFirst();
				}
			});
			btn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					btn2.setTextColor(0xFF045A93);
					btn1.setTextColor(Color.LTGRAY);
					flipper.setDisplayedChild(1);
					listViewUnpass.doFirst();
				}
			});

			sendMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					String mid = "";
					String receivers = "";
					// Only rows already loaded into the passed-list adapter are scanned; each
					// checked row adds its volunteer code and its name, each followed by a comma.
					for (int i = 0; i < adapterPass.getCount(); i++) {
						VolunteersActivity t = (VolunteersActivity)adapterPass.getItem(i);
						if (t.isChecked()) {
							mid += t.getVolunteerscode()
									+ ",";
							receivers += t.getName() + ",";
						}
					}
					if(Validators.isEmpty(mid)){
						Toast.makeText(getApplicationContext(), "没有选择相应的参与人员，请重新选择",
								Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), TeamActivityVolunteerSendMessage.class);
						// Example: checked codes A and B build mid "A,B,", which is sent as "A,B";
						// receivers keeps its trailing comma, as in "n1,n2,".
						intent.putExtra("mid", mid.substring(0, mid.length()-1));
						intent.putExtra("receivers", receivers);
						startActivity(intent);
					}
				}
			});
			
			// One listener serves both the map button and the address text; getMap returns without
			// action unless the activity has both coordinates.
			OnClickListener gotoMapListener = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getMap();
				}
			};
			map.setOnClickListener(gotoMapListener);
			address.setOnClickListener(gotoMapListener);
			// 列1
			adapterPass = new TeamActivityVolunteersListAdapter(this);
			
			listViewPass.setAdapter(adapterPass);

			listViewPass
					.setRequestUrl(Config.getHttpHost()
							+ "team-activity!ajaxcygl.action");
			listViewPass.addParams("activitycode", ta.getActivitycode());
			// "1" fills the first flipper page; the second list below uses "0" against the same
			// action URL.
			listViewPass.addParams("activitystatus", "1");
			listViewPass.setEntityClass(VolunteersActivity.class);
			listViewPass.doFirst();

			// 列2
			adapterUnpass = new TeamActivityVolunteersListAdapter(this);
			listViewUnpass.setAdapter(adapterUnpass);
			listViewUnpass
					.setRequestUrl(Config.getHttpHost()
							+ "team-activity!ajaxcygl.action");
			listViewUnpass.addParams("activitycode", ta.getActivitycode());
			listViewUnpass.addParams("activitystatus", "0");
			listViewUnpass.setEntityClass(VolunteersActivity.class);
			listViewUnpass.doFirst();
			
			unpassVerify.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					List<String> vids = new ArrayList<String>();
					// Reads rows straight from the list view's adapter and skips null items, so
					// only loaded, checked rows contribute ids.
					for (int index=0; index<listViewUnpass.getAdapter().getCount(); index++){
						VolunteersActivity va = (VolunteersActivity)listViewUnpass.getAdapter().getItem(index);
						if (va != null && va.isChecked()) {
							vids.add(va.getVolunteerscode());
						}
					}
					FinalHttpRequest req = new FinalHttpRequest();
					AjaxParams ap = new AjaxParams();
					ap.put("id", ta.getActivitycode());
					// With nothing checked, resolveIds returns an empty string and the request is
					// still posted.
					ap.put("ids", resolveIds(vids));
					ap.put("status", BaseCode.getACT_MEMBER_STATUS_ACTIVE());
					req.configUseCache(false);
					req.post(Config.getHttpHost() + "/team-activity!verityactmember.action", 
							ap, 
							new AjaxCallBackVolunteer<Object>(TeamActivityVolunteersActivity.this, req){
								public void onSuccess(Object t) {
									super.onSuccess(t);
									// super.onSuccess runs first; a non-null reply restarts the
									// unapproved list through doFirst so it is fetched again after
									// the status change.
									if (t != null) {
										listViewUnpass.doFirst();
									}
								}
					});
				}
			});
			
			// Marks the first tab as selected, matching the flipper's default child 0.
			btn1.setTextColor(0xFF045A93);
			btn2.setTextColor(Color.LTGRAY);
		}
	}

	private void getMap() {
		// Also covers a missing ta; both coordinates are required before a map is opened.
		if (Validators.isEmpty(ta) || Validators.isEmpty(ta.getMapx())
				|| Validators.isEmpty(ta.getMapy())) {
			return;
		}
		Intent i = new Intent(TeamActivityVolunteersActivity.this,
				VolunteersMapActivity.class);

		i.putExtra("mapx", ta.getMapx());
		i.putExtra("mapy", ta.getMapy());
		// The service address becomes the label shown on the map screen.
		i.putExtra("name", ta.getServiceaddress());

		startActivity(i);
	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_team_title;
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost() + "team-activity!ajaxview.action";
	}

	@Override
	protected void onHttpSuccess(Object t) {
		// A null reply is ignored and the views keep their layout defaults.
		if (null != t) {
			// The raw reply is checked for the not-logged-in or login-timeout messages before any
			// attempt to parse it as a TeamActivity.
			if (t.toString().contains("没有登陆")
					|| t.toString().contains("登陆超时")) {
				Toast.makeText(
						TeamActivityVolunteersActivity.this,
						"没有登陆或登陆超时，请重新登录再执行此操作",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				// Starting an activity from the application context rather than this activity
				// requires FLAG_ACTIVITY_NEW_TASK; finish then removes this screen from the back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
				finish();
			} else {
				ta = GsonUtils.JsonToEntity(t.toString(), TeamActivity.class);
				initDate(ta);
			}
		}
	}

	private void initDate(TeamActivity ta) {
		hdtitle.setText(ta.getActivityname());
		// The start and end labels are only overwritten when their source value is present;
		// otherwise the layout text stays.
		if (!Validators.isEmpty(ta.getServicetime())) {
			starttime.setText(ta.getServicetime());
		}
		if (!Validators.isEmpty(ta.getApplyenddate())) {
			endTime.setText(ta.getBegindate() + " 至 " + ta.getApplyenddate());
		}

		serverItem.setText(new StringBuffer("").append(ta.getServicetargets()));
		count.setText(new StringBuffer("招募人数：").append(ta.getRecruitnum()));
		auditednum.setText(new StringBuffer("已审核人数：").append(ta
				.getAuditednum()));
		unauditednum.setText(new StringBuffer("报名总数：").append(ta
				.getUnauditednum()));
		person.setText(new StringBuffer("联系人：").append(ta.getContactname()));
		phone.setText(new StringBuffer().append(ta.getContactphone()));
		// The type, service time and protection rows are hidden when their value is empty; the
		// activity type code is turned into display text through ResourceUtils under
		// "activitytype".
		if (!Validators.isEmpty(ta.getActivitytype())) {
			productType.setText(new StringBuffer("项目类型：").append(ResourceUtils
					.getResource("activitytype", ta.getActivitytype())));
		} else {
			productType.setVisibility(View.GONE);
		}

		if (!Validators.isEmpty(ta.getService())) {
			serverTime.setText(new StringBuffer("服务时长：").append(ta.getService()));
		} else {
			serverTime.setVisibility(View.GONE);
		}
		if (!Validators.isEmpty(ta.getVolunteerprotection())) {
			volunteerProtection.setText(new StringBuffer("志愿者保障：")
					.append(ta.getVolunteerprotection()));
		} else {
			volunteerProtection.setVisibility(View.GONE);
		}

		// The address line always begins with the area's full name; the service address is
		// appended after a space only when present.
		if (!Validators.isEmpty(ta.getServiceaddress())) {
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils
					.getAreaFullName(ta.getAreacode())
					+ " "
					+ ta.getServiceaddress()));
		} else {
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils
					.getAreaFullName(ta.getAreacode())));
		}

		// Uses the same coordinate test as getMap, so the button is shown exactly when tapping it
		// can open the map.
		if (!Validators.isEmpty(ta.getMapx())
				&& !Validators.isEmpty(ta.getMapy())) {
			map.setVisibility(View.VISIBLE);
		} else {
			map.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_activity_volunteers_view;
	}
	
	/**
	 * Example: ["7","9"] gives "7,9," with the trailing comma kept; an empty list gives "".
	 */
	private String resolveIds(List<String> ids){
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(id).append(",");
		}
		return sb.toString();
	}
}

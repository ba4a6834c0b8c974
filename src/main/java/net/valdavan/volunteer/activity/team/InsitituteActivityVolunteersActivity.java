/*
 * Shows a team activity's details and lets the user review its volunteers in three server-paged
 * lists, queried with activitystatus 1, 0 and 2, that sit in a ViewFlipper behind three tab
 * buttons. onCreate takes the TeamActivity from the "ta" extra and posts its code to fetch full
 * details. onHttpSuccess parses the reply back into ta and fills the header views through
 * initDate. Checked volunteers in a list can be messaged, or moved to another status through
 * verityActMember; a successful move reloads the target list and flips to its tab via jumpPage and
 * turnTo. The flipper index currectPage and the buttons array are shared state that turnTo keeps
 * in step.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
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

public class InsitituteActivityVolunteersActivity extends ZyzHttpActivity {

	
	/**
	 * Starts as the object passed in the "ta" extra and is replaced by the parsed server reply in
	 * onHttpSuccess; its activity code keys every request here, and getMap reads its coordinates.
	 */
	private TeamActivity ta;
	@InjectView(R.id.arrestVerify)
	private Button arrestVerify;
	@InjectView(R.id.backVerify)
	private Button backVerify;
	@InjectView(R.id.unpass_verify)
	private Button unpassVerify;

	/**
	 * Looked up by findViewById in onCreate rather than injected; sendMessage acts on the pass
	 * list and sendMessage2 on the arrest list.
	 */
	private Button sendMessage,sendMessage2;

	
	/**
	 * Pass list (activitystatus 1), also assigned by findViewById in onCreate; it must be set
	 * before any tab click, since jumpPage calls doFirst on it.
	 */
	private ZyzHttpPaginiationListView listViewPass;
	@InjectView(R.id.team_activity_volunteers_list_unpasslist)
	private ZyzHttpPaginiationListView listViewUnpass;
	@InjectView(R.id.team_activity_volunteers_list_arrestlist)
	private ZyzHttpPaginiationListView listViewArrest;
	private TeamActivityVolunteersListAdapter adapterPass;
	private TeamActivityVolunteersListAdapter adapterUnpass;
	private TeamActivityVolunteersListAdapter adapterArrest;
	@InjectView(R.id.zyz_team_activity_volunteers_btn_1)
	private Button btn1;

	@InjectView(R.id.zyz_team_activity_volunteers_btn_2)
	private Button btn2;

	@InjectView(R.id.zyz_team_activity_volunteers_btn_3)
	private Button btn3;
	@InjectView(R.id.viewFlipper1)
	private ViewFlipper flipper;
	/**
	 * Index of the flipper child now shown, 0 to 2, matching btn1 to btn3; turnTo changes it by
	 * one for each flipper move, so the two stay in step.
	 */
	private int currectPage = 0;

	/**
	 * Tab buttons indexed like the flipper children; filled only at the end of the withList branch
	 * of onCreate, so turnTo can run only after that.
	 */
	private Button[] buttons;
	@InjectView(R.id.hd_view_title)
	BaseTextView hdtitle;
	@InjectView(R.id.hd_view_starttime)
	BaseTextView starttime;
	@InjectView(R.id.hd_view_volunteer_protection)
	TextView volunteerProtection;
	@InjectView(R.id.hd_view_endtime)
	BaseTextView endTime;
	@InjectView(R.id.hd_view_item)
	TextView serverItem;
	@InjectView(R.id.hd_view_address)
	TextView address;
	@InjectView(R.id.hd_view_count)
	TextView count;
	@InjectView(R.id.hd_view_person)
	TextView person;
	@InjectView(R.id.hd_view_phone)
	TextView phone;
	@InjectView(R.id.hd_view_type)
	TextView productType;
	@InjectView(R.id.hd_view_auditednum)
	TextView auditednum;
	@InjectView(R.id.hd_view_unauditednum)
	TextView unauditednum;
	@InjectView(R.id.hd_view_server_time)
	TextView serverTime;
	@InjectView(R.id.hd_view_btn_map2)
	private LinearLayout map;

	/**
	 * Reloads the chosen list from its first page, then switches to its tab; indexes other than 0,
	 * 1 and 2 do nothing.
	 */
	private void jumpPage(int i) {
		if(i==0) {
			listViewPass.doFirst();
			
			turnTo(0);
		}
		else if(i==1) {
			listViewUnpass.doFirst();
			
			turnTo(1);
		}
		else if(i==2) {
			listViewArrest.doFirst();
			
			turnTo(2);
		}
	}

	/**
	 * Walks the flipper one child at a time toward i, greying the button being left and recursing
	 * until currectPage equals i, then colours that button as active. Example: going from 0 to 2,
	 * it greys btn1 and calls showNext, then greys btn2 and calls showNext, and on the third call
	 * it highlights btn3.
	 */
	private void turnTo(int i) {
		if(currectPage==i) {
			buttons[currectPage].setTextColor(0xff045a93);
		}
		else {
			if (currectPage < i) {
				buttons[currectPage].setTextColor(0xffcccccc);
				currectPage++;
				flipper.showNext();
			} else if (currectPage > i) {
				buttons[currectPage].setTextColor(0xffcccccc);
				currectPage--;
				flipper.showPrevious();
			}
			turnTo(i);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zyz_insititute_activity_volunteers_view);
		this.setTitle(this.getString(this.getTitleRes()));
		
		listViewPass = (ZyzHttpPaginiationListView)findViewById(R.id.team_activity_volunteers_list_passlist);
		sendMessage = (Button)findViewById(R.id.send_message);
		sendMessage2 = (Button)findViewById(R.id.send_message2);
		Intent intent = getIntent();
		// The detail request below reads ta at once, so the caller has to supply a TeamActivity
		// under "ta"; without it, getActivitycode is called on null and throws a
		// NullPointerException.
		ta = (TeamActivity)intent.getSerializableExtra("ta");
		addParam("id", ta.getActivitycode());
		doPost();
		
		// With withList false (it defaults to true), only the detail header is filled: no tab,
		// message, map or verify listener is set, and the lists never load.
		if(getIntent().getBooleanExtra("withList", true)){
			
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn1.setTextColor(0xff045a93);
				btn2.setTextColor(0xffcccccc);
				btn3.setTextColor(0xffcccccc);
				jumpPage(0);
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn2.setTextColor(0xff045a93);
				btn1.setTextColor(0xffcccccc);
				btn3.setTextColor(0xffcccccc);
				jumpPage(1);
			}
		});
		btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn3.setTextColor(0xff045a93);
				btn2.setTextColor(0xffcccccc);
				btn1.setTextColor(0xffcccccc);
				jumpPage(2);
			}
		});
		
		sendMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mid = "";
				String receivers = "";
				VolunteersActivity t;
				// Gathers the checked rows of the pass list into comma-terminated strings of
				// volunteer codes and names; if no row is checked, mid stays empty and a toast is
				// shown instead of opening the message screen.
				for(int i=0;i<adapterPass.getCount();i++){
					t = (VolunteersActivity)adapterPass.getItem(i);
					if(t.isChecked()){
						mid += t.getVolunteerscode()+",";
						receivers += t.getName()+",";
						
					}
				}
				if(Validators.isEmpty(mid)){
					Toast.makeText(getApplicationContext(), "没有选择相应的参与人员，请重新选择", Toast.LENGTH_SHORT).show();
				}
				else{
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), TeamActivityVolunteerSendMessage.class);
					// Only mid loses its last comma; for codes A and B with names X and Y, the
					// extras are "A,B" and "X,Y,".
					intent.putExtra("mid", mid.substring(0, mid.length()-1));
					intent.putExtra("receivers", receivers);
					startActivity(intent);
				}
			
			}
		});
		sendMessage2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mid = "";
				String receivers = "";
				VolunteersActivity t;
				// Same flow as the button above, but it reads the checked rows of the arrest list.
				for(int i=0;i<adapterArrest.getCount();i++){
					t = (VolunteersActivity)adapterArrest.getItem(i);
					if(t.isChecked()){
						mid += t.getVolunteerscode()+",";
						receivers += t.getName()+",";
						
					}
				}
				if(Validators.isEmpty(mid)){
					Toast.makeText(getApplicationContext(), "没有选择相应的参与人员，请重新选择", Toast.LENGTH_SHORT).show();
				}
				else{
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), TeamActivityVolunteerSendMessage.class);
					intent.putExtra("mid", mid.substring(0, mid.length()-1));
					intent.putExtra("receivers", receivers);
					startActivity(intent);
				}
			
				
			}
		});
		map.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getMap();
			}
		});
		address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getMap();
			}
		});
		// The three lists share one endpoint and entity type and differ only in the activitystatus
		// value: 1 for the pass list, 0 for unpass, 2 for arrest; each loads its first page right
		// away.
		adapterPass = new TeamActivityVolunteersListAdapter(this);
		listViewPass.setAdapter(adapterPass);  
		listViewPass.setRequestUrl(Config.getHttpHost()+"org-activity!ajaxcygl.action");
		listViewPass.addParams("activitycode", ta.getActivitycode());
		listViewPass.addParams("activitystatus", "1");
		listViewPass.setEntityClass(VolunteersActivity.class);
		listViewPass.doFirst();
		
		adapterUnpass = new TeamActivityVolunteersListAdapter(this);
		listViewUnpass.setAdapter(adapterUnpass);  
		listViewUnpass.setRequestUrl(Config.getHttpHost()+"org-activity!ajaxcygl.action");
		listViewUnpass.addParams("activitycode", ta.getActivitycode());
		listViewUnpass.addParams("activitystatus", "0");
		listViewUnpass.setEntityClass(VolunteersActivity.class);
		listViewUnpass.doFirst();
		
		adapterArrest = new TeamActivityVolunteersListAdapter(this);
		listViewArrest.setAdapter(adapterArrest);  
		listViewArrest.setRequestUrl(Config.getHttpHost()+"org-activity!ajaxcygl.action");
		listViewArrest.addParams("activitycode", ta.getActivitycode());
		listViewArrest.addParams("activitystatus", "2");
		listViewArrest.setEntityClass(VolunteersActivity.class);
		listViewArrest.doFirst();
		

		// Sends the pass list's checked volunteers with the inactive member status; on success it
		// reloads the arrest list (page 2) and flips to it.
		backVerify.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> vids = new ArrayList<String>();
						for (int i = 0; i < listViewPass.getAdapter().getCount(); i++) {
							VolunteersActivity va = (VolunteersActivity) listViewPass.getAdapter().getItem(i);
							if (va != null && va.isChecked()) {
								vids.add(va.getVolunteerscode());
							}
						}
						verityActMember(resolveIds(vids), BaseCode.getACT_MEMBER_STATUS_NACTIVE(),2);
						
					}

				});

		
		// Sends the arrest list's checked volunteers with the active status and returns to the
		// pass tab (page 0) on success.
		this.arrestVerify.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> vids = new ArrayList<String>();
						for (int i = 0; i < listViewArrest.getAdapter().getCount(); i++) {
							VolunteersActivity va = (VolunteersActivity) listViewArrest.getAdapter().getItem(i);
							if (va != null && va.isChecked()) {
								vids.add(va.getVolunteerscode());
							}
						}
						verityActMember(resolveIds(vids), BaseCode.getACT_MEMBER_STATUS_ACTIVE(),0);
					}
				});
		// Uses the same status and target page as the arrest button, but reads the unpass list.
		this.unpassVerify.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<String> vids = new ArrayList<String>();
						for (int i = 0; i < listViewUnpass.getAdapter().getCount(); i++) {
							VolunteersActivity va = (VolunteersActivity) listViewUnpass.getAdapter().getItem(i);
							if (va != null && va.isChecked()) {
								vids.add(va.getVolunteerscode());
							}
						}
						verityActMember(resolveIds(vids), BaseCode.getACT_MEMBER_STATUS_ACTIVE(),0);
					}
				
				});
		// The initial highlight matches currectPage 0.
		buttons = new Button[]{btn1,btn2,btn3};
		btn1.setTextColor(0xff045a93);
		btn2.setTextColor(0xffcccccc);
		btn3.setTextColor(0xffcccccc);
		}
	}
	/**
	 * Posts the activity code, the comma-joined ids and the new status. page is final so the
	 * callback can pass it to jumpPage, which runs only when the reply is non-null. An empty
	 * selection still posts, with ids as the empty string.
	 */
	private void verityActMember(String vids, String status, final int page) {
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		ap.put("id", ta.getActivitycode());
		ap.put("ids", vids);
		ap.put("status", status);
		req.configUseCache(false);
		req.post(Config.getHttpHost()+"/team-activity!verityactmember.action", ap, new AjaxCallBackVolunteer<Object>(this,req) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if(t!=null) {
					jumpPage(page);
				}
			}
		});
	}
	
	/**
	 * Does nothing unless ta and both coordinates are present; initDate hides the map row under
	 * the same test, but the address text also calls this method.
	 */
	private void getMap() {
		if (Validators.isEmpty(ta) || Validators.isEmpty(ta.getMapx()) || Validators.isEmpty(ta.getMapy())) {
			return;
		}

		Intent i = new Intent(this, VolunteersMapActivity.class);
		i.putExtra("mapx", ta.getMapx());
		i.putExtra("mapy", ta.getMapy());
		i.putExtra("name", ta.getServiceaddress());
		startActivity(i);
	}

	
	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_team_title;
	}
	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"team-activity!ajaxview.action";
	}
	
	/**
	 * A reply whose text contains the not-logged-in or login-timeout marker sends the user to
	 * LoginActivity and closes this screen. Any other non-null reply is parsed as a TeamActivity
	 * and shown, and a null reply is ignored.
	 */
	@Override
	protected void onHttpSuccess(Object t) {
		if (t != null) {
	    	   if(t.toString().contains("没有登陆") || t.toString().contains("登陆超时")){
	    		   Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
	    		   Intent intent = new Intent(this,LoginActivity.class);
	    		   // Starting an activity from the application context rather than from this
	    		   // activity requires FLAG_ACTIVITY_NEW_TASK.
	    		   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(intent);
					finish();
	    		   
	    	   }
	    	   else{
	    		   // Overwrites the field, so later map and verify calls use the server's copy.
	    		   ta = GsonUtils.JsonToEntity(t.toString(), TeamActivity.class);
	    		   initDate(ta);
	    	   }
		}
	}
	
	/**
	 * The title, counts and contact lines are always set. Service time, dates, type, service
	 * length and protection are set only when non-empty, and the last three hide their view
	 * otherwise.
	 */
	private void initDate(TeamActivity ta) {
		hdtitle.setText(ta.getActivityname());
		if(!Validators.isEmpty(ta.getServicetime())){
		      starttime.setText(ta.getServicetime());
	    }
		if(!Validators.isEmpty(ta.getApplyenddate())){
			// Shows the begin date and the apply end date joined by " 至 ", but only when the apply
			// end date is present.
			endTime.setText(ta.getBegindate()+" 至 "+ta.getApplyenddate());
		}

		serverItem.setText(new StringBuffer("").append(ta.getServicetargets()));
		count.setText(new StringBuffer("招募人数：").append(ta.getRecruitnum()));
		auditednum.setText(new StringBuffer("已审核人数：").append(ta.getAuditednum()));
		unauditednum.setText(new StringBuffer("报名总数：").append(ta.getUnauditednum()));
		person.setText(new StringBuffer("联系人：").append(ta.getContactname()));
		phone.setText(new StringBuffer().append(ta.getContactphone()));
		
		if(!Validators.isEmpty(ta.getActivitytype())){
			// The type code is looked up under the activitytype key in ResourceUtils before it is
			// shown.
			productType.setText(new StringBuffer("项目类型：").append(ResourceUtils.getResource("activitytype", ta.getActivitytype())));
		}else{
			productType.setVisibility(View.GONE);
		}
		
		if(!Validators.isEmpty(ta.getService())){
			serverTime.setText(new StringBuffer("服务时长：").append(ta.getService()));
		}else{
			serverTime.setVisibility(View.GONE);
		}
		if(!Validators.isEmpty(ta.getVolunteerprotection())){
			volunteerProtection.setText(new StringBuffer("志愿者保障：").append(ta.getVolunteerprotection()));
		}else{
			volunteerProtection.setVisibility(View.GONE);
		}
		
		// The area's full name, from areacode, always comes first; the service address follows
		// after a space when present.
		if(!Validators.isEmpty(ta.getServiceaddress())){
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getAreacode()))
					.append(" ").append(ta.getServiceaddress()));
		}else{
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getAreacode())));
		}
		
		// This is the same test getMap uses, so the row is visible only when clicking it can open
		// the map.
		if(Validators.isEmpty(ta.getMapx())||Validators.isEmpty(ta.getMapy())){
			map.setVisibility(View.GONE);
		}
		else{
			map.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_activity_volunteers_view;
	}
	
	/**
	 * Appends a comma after every id, so ["7","9"] gives "7,9," and an empty list gives "".
	 */
	private String resolveIds(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		for(String id : ids) {
			sb.append(id).append(",");
		}
		return sb.toString();
	}
}

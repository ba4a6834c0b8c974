/*
 * Shows a school's statistics as a summary of volunteer, team and activity counts, plus a
 * paginated list fetched from a second address. onHttpSuccess handles the reply for the address
 * getUrl gives. It turns that reply into an OrgStatistics that initDate writes into the injected
 * count fields. The list view loads on its own through its adapter, address and entity class.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.team.widget.InstituteActivityListAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.OrgStatistics;
import net.valdavan.volunteer.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

/**
 * 报名统计显示
 */
public class InstituteStatisticActivity extends ZyzHttpActivity {

	@InjectView(R.id.zyz_team_activity_volunteers_btn_1)
	private Button btn1;
	private ZyzHttpPaginiationListView institutelistView;
	@InjectView(R.id.institute_view_title)
	BaseTextView institutetitle;
	@InjectView(R.id.institute_view_zyzcount)
	BaseTextView instituteZyzcount;
	@InjectView(R.id.institute_view_teamcount)
	BaseTextView instituteTeamcount;
	@InjectView(R.id.institute_view_Activitycount)
	BaseTextView instituteActivitycount;
	@InjectView(R.id.institute_view_Activitycount1)
	BaseTextView instituteActivitycount1;
	@InjectView(R.id.institute_view_Activitycount2)
	BaseTextView instituteActivitycount2;
	@InjectView(R.id.institute_view_Activitycount3)
	BaseTextView instituteActivitycount3;

	private InstituteActivityListAdapter adapterList;
	/**
	 * 数据实体
	 */
	private OrgStatistics os;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.institute_statistic_list_view);
		setTitle(this.getString(getTitleRes()));
		// The list view is looked up by hand after setContentView, unlike the injected fields.
		institutelistView = (ZyzHttpPaginiationListView) findViewById(R.id.institute_activity_volunteers_list_passlist);
		doPost();
		// The list view gets its adapter, address, page 1 and entity class before doFirst requests
		// its first page.
		adapterList = new InstituteActivityListAdapter(this);
		institutelistView.setAdapter(adapterList);
		institutelistView.setRequestUrl(Config.getHttpHost()
				+ "org-statistics!ajaxview.action");
		institutelistView.addParams("page.currentPage", 1);
		institutelistView.setEntityClass(OrgStatistics.class);
		institutelistView.doFirst();
		btn1.setTextColor(0xff045a93);
	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_institute_statistic_title;
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost() + "org-statistics!ajaxentity.action";
	}

	@Override
	protected void onHttpSuccess(Object t) {
		if (t != null) {
    		// A reply containing the not-logged-in or timeout marker sends the user to login and
    		// closes this screen. The new-task flag is needed because the login screen is started
    		// from the application context.
    		if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
    			Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
    			Intent intent=new Intent(this,LoginActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			getApplicationContext().startActivity(intent);
    			finish();
    		}else{
    			// A reply that is not a JSON object is only logged, and the count fields keep what
    			// they showed before.
    			try {
    				JSONObject jo = new JSONObject(t.toString());
    				os = BeanUtils.transJsonToBean(jo,
    						OrgStatistics.class);
    				initDate(os);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    	} 
	}

	/**
	 * Nothing is written when the record is empty. Each count shows 0 when it is empty and
	 * otherwise its value as text, so a volunteer count of 12 shows 12 and a missing team count
	 * shows 0.
	 */
	private void initDate(OrgStatistics os) {
		if (!Validators.isEmpty(os)) {
			// The heading is the association name followed by the word for statistics.
			institutetitle.setText(os.getAssociationname() + "统计");
			instituteZyzcount
					.setText(Validators.isEmpty(os.getZyzcount()) ? "0" : ""
							+ os.getZyzcount());
			instituteTeamcount
					.setText(Validators.isEmpty(os.getTeamcount()) ? "0" : ""
							+ os.getTeamcount());
			instituteActivitycount
					.setText(Validators.isEmpty(os.getActivitycount()) ? "0"
							: "" + os.getActivitycount());
			instituteActivitycount1
					.setText(Validators.isEmpty(os.getActivitycount1()) ? "0"
							: "" + os.getActivitycount1());
			instituteActivitycount2
					.setText(Validators.isEmpty(os.getActivitycount2()) ? "0"
							: "" + os.getActivitycount2());
			instituteActivitycount3
					.setText(Validators.isEmpty(os.getActivitycount3()) ? "0"
							: "" + os.getActivitycount3());
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.institute_statistic_list_view;
	}
}

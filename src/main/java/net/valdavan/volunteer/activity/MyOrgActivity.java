/*
 * Lists the teams the user belongs to, using the same page-by-page loading as the message list: a
 * page counter, a page-1 clear, and end-of-list loading. Each row's logo path is rewritten into a
 * full address under the service host. Tapping a row fetches that team's details by team code and
 * then opens VolunteerOrgViewActivity.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.OrgVolunteerAdapter;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.model.TeamMember;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrgActivity extends BaseActivity {
	ImageView back ;
	BaseTextView title;
	
	@ViewInject(id=R.id.my_org_list,itemClick="clickItem")
	BaseListView orgListView;
	private OrgVolunteerAdapter orgVolunteerAdapter;
	/**
	 * Starts at 0 and is incremented before each request, so the first request is page 1. This
	 * class never resets it.
	 */
	private int currentVolunteerTeam;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_org_list);
		
		title =  (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("我参与的团队");
		back =  (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orgVolunteerAdapter = new OrgVolunteerAdapter(this);
		orgListView.setAdapter(orgVolunteerAdapter);
		
		getVolunteerAttendTeam();
		// Each end-of-list event requests the next page of teams.
		orgListView.setOnEnd(new BaseListView.OnListEnd() {
			@Override
			public void atlistend(AdapterView<?> list) {
				getVolunteerAttendTeam();
			}
		});
	}
	
	
	private void getVolunteerAttendTeam(){
		currentVolunteerTeam++;
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");// 获取数据的接口地址
		final String method = props.getProperty("method_get_volunteer_ajax_team");// 获取数据的接口地址
		
		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage",currentVolunteerTeam+"");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Only the first page is configured for cache-and-refresh.
		if(currentVolunteerTeam == 1)finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host +method, ap, new AjaxCallBackVolunteer<Object>(this,finalHttp){							
			@Override				
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Pagination pagi = PageUtils.JsonToPagination(t.toString(), TeamMember.class);
				// Page 1 clears the adapter so a fresh first page replaces the old rows.
				if(pagi.getPage()==1)orgVolunteerAdapter.clear();
				if(pagi.getSum()>0){
					for(Object o:pagi.getRows()){
						TeamMember tm=(TeamMember) o;
						// The relative logo path is prefixed with the host and "/upload/". For
						// example, host H and path a.png become H/upload/a.png.
						tm.getA().setLogopath(host+"/upload/"+tm.getA().getLogopath());
						orgVolunteerAdapter.putItem(tm);
					}
					orgVolunteerAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void clickItem(AdapterView<?> adapterView, View v, int index, long id) {
		// Rapid repeat taps are dropped, so one tap fetches one team.
		if (!DateUtils.isFastDoubleClick()) {
			if(adapterView == orgListView){
				TeamMember tm = (TeamMember) adapterView.getAdapter().getItem(index);
				getTeamView(tm);
			}
		}
	}
	
	/**
	 * The team code of the tapped row is the only request parameter. A reply that isn't JSON is
	 * logged and no screen opens.
	 */
	private void getTeamView(TeamMember tm){
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");// 获取数据的接口地址
		final String method = props.getProperty("method_get_volunteer_ajax_team_view");// 获取数据的接口地址
		AjaxParams ap = new AjaxParams();
		// An empty team code sends nothing and shows a short toast.
		if(!Validators.isEmpty(tm.getTeamcode())){
			ap.put("teamcode", tm.getTeamcode());
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			// Caching is on for this read, unlike the profile writes.
			finalHttp.configUseCache(true);
			finalHttp.post(host +method,ap, new AjaxCallBackVolunteer<Object>(this, finalHttp){							
				@Override				
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject jo = new JSONObject(t.toString());
						// The id comes from the fetched TeamInfo; the joinStatus is 1, since this list
						// holds the user's own teams.
						TeamInfo ti = BeanUtils.transJsonToBean(jo, TeamInfo.class);
						Intent i = new Intent(MyOrgActivity.this,VolunteerOrgViewActivity.class);
						i.putExtra("id",ti.getTeamcode());
						i.putExtra("joinStatus", 1);
						startActivity(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			Toast.makeText(getApplicationContext(), "没有相应信息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nothing is reloaded on resume, so the list keeps its loaded pages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}

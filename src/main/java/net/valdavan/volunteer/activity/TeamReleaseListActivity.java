/*
 * Lists the project entries a team takes part in, fetched page by page from the
 * method_getteamAttendprojectInfoForm endpoint, and opens ProjectInfoFormActivity for a tapped
 * entry. initDate resets the page counter and requests page 1, and reaching the list end asks for
 * further pages while the counter is below the total the last reply reported. Each reply is parsed
 * into a Pagination: page 1 clears the adapter, and its rows are then appended. Requests go
 * straight through FinalHttpUtils, not the injected HttpManager.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdMyVolunteerClientAdapter;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class TeamReleaseListActivity extends BaseActivity {
	
	@ViewInject(id = R.id.org_view_tab1)
	ViewFlipper flipper;
	@ViewInject(id = R.id.team_baselist,itemClick="clickItem")
	BaseListView team_baselist;
	/**
	 * Incremented before each request, so 0 means nothing has been requested yet.
	 */
	private int TeamVolunteerActuvity;//活动列表页码

		
	@Manager
	private HttpManager httpManager;
	HdMyVolunteerClientAdapter teamVolunteerAdapter;
	ProjectInfoForm projectInfo;
	/**
	 * Set from the last reply's getSum(); it starts at 0, so an end-of-list event before any reply
	 * only shows the all-shown toast.
	 */
	private int page=0;
	BaseTextView title;
	ImageView back;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A custom title must be requested before setContentView and its layout set right
			// after, or title_bar_title and title_bar_btn_back would not be found.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.activity_team_release_list);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebar);
			title = (BaseTextView)findViewById(R.id.title_bar_title);
			title.setText("需求管理");
			back = (ImageView)findViewById(R.id.title_bar_btn_back);
			back.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					TeamReleaseListActivity.this.finish();
				}
			});
			initDate();
		}
		//加载数据
		private void initDate() {
			// A new adapter on each call means every initDate starts from an empty list.
			teamVolunteerAdapter=new HdMyVolunteerClientAdapter(this);
			// 每次重新加载都从第一页开始
			TeamVolunteerActuvity = 0;
			getteamreleaseActivity();
			team_baselist.setAdapter(teamVolunteerAdapter);
			
			team_baselist.setOnEnd(new BaseListView.OnListEnd(){
				@Override
				public void atlistend(AdapterView<?> list) {
					// page 为服务器返回的总页数，还有下一页时继续加载
					if (TeamVolunteerActuvity < page) {
						// Example: with getSum() of 3, counters 1 and 2 fetch pages 2 and 3, and
						// at 3 the toast appears instead.
						getteamreleaseActivity();
						return;
					}
					Toast.makeText(TeamReleaseListActivity.this.getApplicationContext(), "已显示全部数据！", Toast.LENGTH_SHORT).show();
				}
				
			});
			
		}
		

		
		//获取团队参与的活动
			private void getteamreleaseActivity(){
				// Incremented before the request is built, so the counter already names the page
				// being fetched.
				TeamVolunteerActuvity++;
				Properties props = PropertiesUtil.getProperties("httpservice");
				String host = props.getProperty("host");
				String method = props.getProperty("method_getteamAttendprojectInfoForm");
				AjaxParams ap = new AjaxParams();
				// The page number is the only form field sent.
				ap.put("page.currentPage", TeamVolunteerActuvity+"");
				FinalHttpUtils finalHttp = new FinalHttpUtils();
				finalHttp.post(host+method, ap, new AjaxCallBackVolunteer<Object>(TeamReleaseListActivity.this, finalHttp){
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// super.onSuccess runs first; the raw reply text is then parsed into a
						// Pagination of ProjectInfoForm rows.
						Pagination pagi = PageUtils.JsonToPagination(t.toString(), ProjectInfoForm.class);
						page = pagi.getSum();
						if (pagi.getPage() == 1) {
							teamVolunteerAdapter.clear();
						}
						// Rows are appended and the list refreshed only when getSum() is above
						// zero.
						if(pagi.getSum() > 0){//查询出数据
							for (Object o : pagi.getRows()) {
								ProjectInfoForm am=(ProjectInfoForm)o;
								teamVolunteerAdapter.putItem(am);
							}
							teamVolunteerAdapter.notifyDataSetChanged();
						}
					}	
					
				});
				
			}
			
		@Override
		protected void onResume() {
			super.onResume();
			// Reloads from page 1 each time the screen comes back to the foreground.
			initDate();
		}
		
		//item点击事件
			@Override
			public void clickItem(AdapterView<?> list, View v, int index, long id) {
				// Only the tapped entry's id is passed to the detail screen under the "id" extra.
				ProjectInfoForm ta = (ProjectInfoForm) list.getAdapter().getItem(index);
				Intent intent = new Intent(TeamReleaseListActivity.this, ProjectInfoFormActivity.class);
				intent.putExtra("id", ta.getId());
				startActivity(intent);
				super.clickItem(list, v, index, id);
			}
			
}

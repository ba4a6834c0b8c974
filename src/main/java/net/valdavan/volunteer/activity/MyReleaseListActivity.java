/*
 * Shows two paged lists of ProjectInfoForm entries, one loaded from method_getMyprojectInfoForm
 * and one from method_getMyAttendprojectInfoForm, with text1 and text2 switching which list is
 * visible. Each list has its own page counter, bumped before every request, so the first call asks
 * for page 1 and each end-of-list event asks for the next page. Replies are parsed into a
 * Pagination: a page 1 reply clears the adapter, then rows are appended. initDate resets both
 * counters and adapters and starts both loads, and tapping an item opens ProjectInfoFormActivity
 * with its id.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.BaseListView.OnListEnd;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdMyVolunteerClientAdapter;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class MyReleaseListActivity extends BaseActivity {
	/*
	 * 我发布的需求列表视图
	 */
	@ViewInject(id = R.id.org_view_list_teachers, itemClick = "clickItem")
	BaseListView teachers_list;

	/*
	 * 我参加的需求列表视图
	 */
	@ViewInject(id = R.id.my_team_message_list, itemClick = "clickItem")
	BaseListView team_message_list;

	@ViewInject(id = R.id.org_view_tab1)
	ViewFlipper flipper;

	@ViewInject(click = "clickBtn", id = R.id.org_view_text1)
	TextView text1;
	@ViewInject(click = "clickBtn", id = R.id.org_view_text2)
	TextView text2;
	BaseTextView title;

	@Manager
	private HttpManager httpManager;

	TextView[] tvs;
	HdMyVolunteerClientAdapter VolunteerAdapter;
	
	ProjectInfoForm projectInfo;
	HdMyVolunteerClientAdapter myVolunteerAdapter;
	private int page = 0;
	/*
	 * 我发布的需求的页
	 */
	private int MyVolunteerActuvity;

	/*
	 * 我参加的需求的页
	 */
	private int currentVolunteerActuvity;

	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_release_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("需求管理");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Marks the first tab as selected, matching the visibility that initDate sets.
		text1.setTextColor(this.getResources().getColor(R.color.black));
		initDate();

	}

	/*
	 * 初始化下载的数据
	 */
	private void initDate() {
		// 新的列表从第一页开始加载
		MyVolunteerActuvity = 0;
		currentVolunteerActuvity = 0;
		// 我发布的需求
		myVolunteerAdapter = new HdMyVolunteerClientAdapter(
				MyReleaseListActivity.this);

		// Requests page 1 for the first list; the adapter must already exist because the callback
		// writes into myVolunteerAdapter.
		getMyreleaseActivity();
		teachers_list.setVisibility(View.VISIBLE);
		team_message_list.setVisibility(View.GONE);
		teachers_list.setAdapter(myVolunteerAdapter);
		// Each time the end of the list is reached, the next page is requested and the all-data
		// toast is shown.
		teachers_list.setOnEnd(new OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {

				getMyreleaseActivity();
				Toast.makeText(getApplicationContext(), "已显示全部数据！",
						Toast.LENGTH_SHORT).show();
			}
		});
		// 我参加的需求
		VolunteerAdapter = new HdMyVolunteerClientAdapter(
				MyReleaseListActivity.this);

		// The joined list loads page 1 at once as well, even though it starts hidden.
		getVolunteerAttendActivity();
		team_message_list.setAdapter(VolunteerAdapter);
		team_message_list.setOnEnd(new OnListEnd() {
			@Override
			public void atlistend(AdapterView<?> list) {

				getVolunteerAttendActivity();

			}
		});

	}

	private void getMyreleaseActivity() {
		// Incremented before the request, so from 0 the first call sends page.currentPage=1; the
		// counter moves forward even if the request fails.
		MyVolunteerActuvity++;
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_getMyprojectInfoForm");
		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", MyVolunteerActuvity + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(MyReleaseListActivity.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// An empty reply leaves the list as it is.
						if (Validators.isEmpty(t)) {
							return;
						}
						Pagination pagi = PageUtils.JsonToPagination(
								t.toString(), ProjectInfoForm.class);
						// A page 1 reply replaces the list contents and later pages append;
						// nothing is added when sum is 0.
						if (pagi.getPage() == 1) {
							myVolunteerAdapter.clear();
						}
						if (pagi.getSum() > 0) {
							for (Object o : pagi.getRows()) {
								ProjectInfoForm am = (ProjectInfoForm) o;
								myVolunteerAdapter.putItem(am);
							}
							myVolunteerAdapter.notifyDataSetChanged();
						} 
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}
				});
	}

	/**
	 * Works like getMyreleaseActivity for the joined list, but without the empty check. Any
	 * exception while parsing or filling, such as from a null reply, is swallowed and the list
	 * stays unchanged.
	 */
	private void getVolunteerAttendActivity() {

		currentVolunteerActuvity++;
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props
				.getProperty("method_getMyAttendprojectInfoForm");
		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerActuvity + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(MyReleaseListActivity.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							Pagination pagi = PageUtils.JsonToPagination(
									t.toString(), ProjectInfoForm.class);
							if (pagi.getPage() == 1) {
								VolunteerAdapter.clear();
							}
							if (pagi.getSum() > 0) {
								for (Object o : pagi.getRows()) {
									ProjectInfoForm am = (ProjectInfoForm) o;
									VolunteerAdapter.putItem(am);
								}
								VolunteerAdapter.notifyDataSetChanged();
							} 

						} catch (Exception e) {
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}
				});
	}

	/*
	 * 切换两个列表的按钮监听器
	 */
	@Override
	public void clickBtn(View v) {
		// Switches tabs by visibility only, coloring the chosen label black and the other hui; no
		// data is reloaded.
		if (v == text1) {
			text1.setTextColor(this.getResources().getColor(R.color.black));
			text2.setTextColor(this.getResources().getColor(R.color.hui));
			teachers_list.setVisibility(View.VISIBLE);
			team_message_list.setVisibility(View.GONE);

		} else if (v == text2) {

			text1.setTextColor(this.getResources().getColor(R.color.hui));
			text2.setTextColor(this.getResources().getColor(R.color.black));
			teachers_list.setVisibility(View.GONE);
			team_message_list.setVisibility(View.VISIBLE);
		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds both adapters and reloads from page 1 each time the screen returns, so edits
		// made elsewhere show up; the tab the user had open stays open.
		boolean joined = team_message_list.getVisibility() == View.VISIBLE;
		initDate();
		if (joined) {
			clickBtn(text2);
		}
	}

	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		// Reads from the adapter of the list that was tapped, so both lists can share this
		// handler; every item is cast to ProjectInfoForm.
		ProjectInfoForm ta = (ProjectInfoForm) list.getAdapter()
				.getItem(index);
		Intent intent =new Intent(MyReleaseListActivity.this, ProjectInfoFormActivity.class);
		intent.putExtra("id", ta.getId());
		startActivity(intent);
		super.clickItem(list, v, index, id);
	}

}

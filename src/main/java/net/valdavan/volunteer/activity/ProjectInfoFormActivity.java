/*
 * Shows one project's details fetched from the server and lets a logged-in user post comments on
 * it. onResume calls loadData, which asks HttpManager for the project by the Intent's "id" extra.
 * The callback set in onCreate receives the reply through setObj, stores it in ta and calls
 * initData, which fills the views and prepares com with the project id. A JSONObject reply to a
 * comment submission is shown as a toast, and on result "1" it calls onResume to fetch the project
 * again. Comment pages arriving through setPage replace the adapter's contents, and clickBtn
 * switches between the introduction and the comment list.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ProjectCommentAdapter;
import net.valdavan.volunteer.activity.widget.ProjectCommentInfo;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */
public class ProjectInfoFormActivity extends BaseActivity {

	/**
	 * The ViewInject annotation gives the layout view id for each field below, and where click is
	 * set it names clickBtn as the handler.
	 */
	@ViewInject(id = R.id.hd_view_title)
	BaseTextView hdtitle;
	@ViewInject(id = R.id.hd_view_teamname)
	BaseTextView teamname;
	@ViewInject(id = R.id.hd_view_endtime)
	BaseTextView endTime;
	@ViewInject(id = R.id.hd_view_count)
	TextView count;
	//报名总数
	@ViewInject(id = R.id.hd_view_unauditednum)
	TextView unauditednum;
	@ViewInject(id = R.id.hd_view_person)
	TextView person;
	@ViewInject(id = R.id.hd_view_phone)
	TextView phone;
	//项目类型
	@ViewInject(id = R.id.hd_view_type)
	TextView productType;
	@ViewInject(id = R.id.hd_view_server_time)
	TextView serverTime;
	@ViewInject(id = R.id.hd_view_address)
	TextView address;
	/**
	 * text1 and text2 act as the two tabs; clickBtn colours the selected one 0xff045a93 and the
	 * other 0xffcccccc.
	 */
	@ViewInject(click = "clickBtn", id = R.id.hd_view_text1)
	private TextView text1;
	@ViewInject(click = "clickBtn", id = R.id.commentlist)
	private TextView text2;
	//评论
	@ViewInject(id = R.id.team_baselist)
	private BaseListView commentList;
	@ViewInject(id = R.id.introduce)
	private BaseTextView introduce;
	@ViewInject(id = R.id.hd_view_tab1)
	ViewFlipper flipper;
	/**
	 * title
	 */
	BaseTextView title;
	/**
	 * Every server reply for this screen arrives through the callback registered on this manager
	 * in onCreate.
	 */
	@Manager
	private HttpManager httpManager;
	/**
	 * 评论
	 */
	@ViewInject(id = R.id.comments)
	private EditText comments;
	/*
	 * 评论提交按钮
	 */
	@ViewInject(id = R.id.comment_btn_submit)
	private Button commentbtn;
	/**
	 * 获取返回按钮
	 */
	ImageView back;

	/**
	 * Holds the most recent project received; it stays null until the first setObj with a
	 * ProjectInfoForm.
	 */
	private ProjectInfoForm ta;
	/**
	 * Project评论
	 */
	private ProjectCommentInfo com;
	private VolunteersActivity va;
	/**
	 * Project id read from the "id" extra and passed on every load; it is null if the launching
	 * Intent lacks that extra.
	 */
	private String activitycode;
	private int page = 0;

	private int currentVolunteerActuvity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must run before setContentView and setFeatureInt after it, or the
		// custom title bar layout is not applied and title_bar_title cannot be found.
		setContentView(R.layout.activity_volunteer_projectinfoform_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		title = (BaseTextView) findViewById(R.id.title_bar_title);

		title.setText("需求详情");
		// The screen opens on the introduction tab, the same state clickBtn sets for text1.
		text1.setTextColor(0xff045a93);
		introduce.setVisibility(View.VISIBLE);
		commentList.setVisibility(View.GONE);

		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activitycode = getIntent().getStringExtra("id");

		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List list) {
			}

			@Override
			public void setObj(Object obj) {
				// Two kinds of reply share setObj: a ProjectInfoForm from a project load, and a
				// JSONObject with "result" and "msg" from a comment submission.
				if (obj instanceof ProjectInfoForm) {
					ta = (ProjectInfoForm) obj;
					initData();
				} else if (obj instanceof JSONObject) {
					JSONObject s = (JSONObject) obj;
					try {
						if (s.getString("result").equals("1")) {
							Toast.makeText(ProjectInfoFormActivity.this.getApplicationContext(), s.getString("msg"), Toast.LENGTH_SHORT).show();
							// Calling onResume directly refetches the project, so initData
							// rebuilds the views and a new com; it also runs super.onResume again.
							onResume();
						} else
							Toast.makeText(ProjectInfoFormActivity.this.getApplicationContext(), s.getString("msg"), Toast.LENGTH_SHORT).show();
					}

					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void setPage(Pagination p) {
				// Each page replaces the adapter's whole contents instead of appending to it.
				List<ProjectCommentInfo> rows = (List<ProjectCommentInfo>) p.getRows();
				commentAdapter.clear();
				for (Object obj : rows) {
					commentAdapter.putItem(obj);
				}
				commentAdapter.notifyDataSetChanged();

			}

		});

		commentbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null Global.userInfo means no one is logged in, so the tap opens LoginActivity
				// instead of posting.
				if (Global.userInfo == null) {
					startActivity(new Intent(ProjectInfoFormActivity.this, LoginActivity.class));
				} else {
					submitComments();
				}
			}
		});

	}

	/**
	 * Project评论提交
	 */
	private void submitComments() {
		// com exists only after initData, so a tap before the project has loaded does nothing.
		if (com != null) {
			if (comments.getText().toString() == null || comments.getText().toString().equals("")) {
				Toast.makeText(ProjectInfoFormActivity.this.getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			} else {
				com.setRemark(comments.getText().toString());
				httpManager.AddComments(ProjectInfoFormActivity.this, com.getProject_id(), com.getRemark());
			}
		}
	}

	ProjectCommentAdapter commentAdapter;

	private void initData() {
		// A new adapter is created on every initData, so after a refetch the list is empty until
		// setPage delivers rows.
		commentAdapter = new ProjectCommentAdapter(ProjectInfoFormActivity.this);
		commentList.setAdapter(commentAdapter);
		hdtitle.setText(ta.getTitle());
		teamname.setText(ta.getName());
		// Both dates are cut to their first 11 characters, and only when a duration is set and
		// both strings are at least 11 characters long; otherwise endTime keeps its layout text.
		if (!Validators.isEmpty(ta.getDuration()) && ta.getBegindate().length()>=11 && ta.getEnddate().length()>=11) {
			String btime = ta.getBegindate().substring(0, 11);
			String etime = ta.getEnddate().substring(0, 11);
			endTime.setText(btime + " 至 " + etime);
		}
		count.setText(new StringBuffer("招募人数：").append(ta.getNum() + ""));
		unauditednum.setText(new StringBuffer("报名总数：").append(ta.getNownum() + ""));
		person.setText(new StringBuffer("联系人：").append(ta.getName()));
		phone.setText(new StringBuffer("联系电话：").append(ta.getMobile()));
		
		if(!Validators.isEmpty(ta.getPtype())){
			// Only ptype 0 and 1 get a label; any other value leaves productType with its layout
			// text.
			if (ta.getPtype() == 0)
				productType.setText(new StringBuffer("项目类型：").append("面向个人需求"));
			if (ta.getPtype() == 1)
				productType.setText(new StringBuffer("项目类型：").append("面向组织需求"));
				
		}else{
			productType.setVisibility(View.GONE);
		}
		
		if(!Validators.isEmpty(ta.getDuration())){
			serverTime.setText(new StringBuffer("服务时长：").append(ta.getDuration() + "小时"));
		}else{
			serverTime.setVisibility(View.GONE);
		}
		
		if(!Validators.isEmpty(ta.getSeraddress())){
			// seraddress is turned into a full area name by ResourceUtils.getAreaFullName.
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getSeraddress())));
		}else{
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getSeraddress())));
		}		
		introduce.setText(ta.getContent());
		// A fresh comment holder keyed to this project's id, which submitComments reads when
		// posting.
		com = new ProjectCommentInfo();
		com.setProject_id(ta.getId());
	}

	@Override
	public void clickBtn(View v) {
		if (v == text1) {
			text1.setTextColor(0xff045a93);
			text2.setTextColor(0xffcccccc);
			introduce.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
		} else if (v == text2) {
			text1.setTextColor(0xffcccccc);
			text2.setTextColor(0xff045a93);
			introduce.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// loadData runs before super.onResume, both on first display and on every return to the
		// screen, so the details are refreshed each time.
		loadData();
		super.onResume();
	}

	private void loadData() {
		httpManager.projectInfoForm(ProjectInfoFormActivity.this, activitycode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Shows the detail of one social need and lets a logged-in user apply for it. loadData requests
 * the detail by the "id" extra, both from onCreate and from every onResume. All results come back
 * through one HttpManager callback that dispatches on type: a ProjectInfoForm is kept in ta and
 * rendered by initData, a JSONObject is the apply result, and an empty value is a failed apply.
 * The apply button sends the same id. Its visibility depends on the login state in Global.userInfo
 * and on the loaded status.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.List;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Module Name: 志愿者提供或者项目活动界面</p>
 *
 */
public class VolunteerNeedHdViewActivity extends BaseQsngActivity {
	private int page = 0;
	private int currentVolunteerActuvity;
	@ViewInject(id = R.id.hd_view_title)
	BaseTextView hdtitle;
	@ViewInject(id = R.id.hd_view_zzdw)
	BaseTextView content;
	@ViewInject(id = R.id.hd_view_endtime)
	BaseTextView endTime;
	@ViewInject(id = R.id.hd_view_teamname)
	BaseTextView teamname;
	@ViewInject(id = R.id.hd_view_count)
	TextView count;
	@ViewInject(id = R.id.hd_view_person)
	TextView person;
	@ViewInject(id = R.id.hd_view_phone,click = "clickBtn")
	TextView phone;
	@ViewInject(id = R.id.hd_view_tab1)
	ViewFlipper flipper;
	@ViewInject(id = R.id.hd_view_type)
	TextView productType;
	@ViewInject(id = R.id.hd_view_server_time)
	TextView serverTime;
	@ViewInject(id = R.id.hd_view_unauditednum)
	TextView unauditednum;
	@ViewInject(id = R.id.hd_view_address,click="clickBtn")
	TextView address;
	@ViewInject(id = R.id.hd_view_text1)
	TextView text1;
	
	/*地图按钮	*/
	@ViewInject(id = R.id.hd_view_btn_map2)
	private LinearLayout map;

	@ViewInject(id = R.id.hd_view_btn_ok)
	private Button button;
	
	@Manager
	private HttpManager httpManager;
	
	/**
	 * The need's id from the intent, used both to load the detail and to apply.
	 */
	private String activitycode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_need_hd_view);
		setTitle("社会需求详情");
		activitycode = getIntent().getStringExtra("id");
		
		text1.setTextColor(0xff045a93);
		
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			
			@Override
			public void setObj(Object arg0) {
				
				// Detail replies are kept in ta, and initData then refreshes every field and the
				// button state.
				if(arg0 instanceof ProjectInfoForm){
					ta = (ProjectInfoForm)arg0;
					
					initData();
					
				}else if (arg0 instanceof JSONObject){
					JSONObject jo = (JSONObject) arg0;
					try {
						// A result of "1" is a successful apply, so the button is hidden to
						// prevent a second apply.
						if("1".equals(jo.getString("result"))){
							Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
							button.setVisibility(View.GONE);
						}else {
							// When the server says the user is not logged in, the login screen
							// opens and the server message is still toasted.
							if("未登录".equals(jo.getString("msg"))){
								Intent i = new Intent(VolunteerNeedHdViewActivity.this, LoginActivity.class);
								startActivity(i);
							}
							Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(Validators.isEmpty(arg0)){
					Toast.makeText(getApplicationContext(), "报名失败，请稍后再报名！", Toast.LENGTH_SHORT).show();
				}
			}
			
			@SuppressWarnings("rawtypes")
			@Override
			public void setInfo(List arg0) {
			}
		});
		loadData();
		
		
		
		//办理按钮监听
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logged-out users are sent to log in instead of applying.
				if(Global.userInfo==null){
					startActivity(new Intent(VolunteerNeedHdViewActivity.this,LoginActivity.class));
				} else {
					// The need's id comes from the intent, so a tap before the detail response
					// arrives applies as well.
					httpManager.getneedprojectApply(VolunteerNeedHdViewActivity.this, activitycode);
				}
			}

		});
	}

	/**
	 * Latest detail from the server; it is null until the first detail reply reaches the callback.
	 */
	private ProjectInfoForm ta;
	
	private void initData() {
		// Logged-out users always see the button, since tapping it leads to login.
		if(Global.userInfo==null){
			button.setVisibility(View.VISIBLE);
			
		}else if (!Validators.isEmpty(ta)) {
			// Status 0 means the user has not applied yet, so the button is shown; any other
			// status hides it.
			if (ta.getStatus() == 0) {// 是否已经报名活动
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
		}else if(Global.userInfo.getUserType().equals("1")){
			button.setVisibility(View.GONE);
		}else if(Global.userInfo.getUserType().equals("0")){
			button.setVisibility(View.GONE);
		}
		// The status check runs after the login checks, so an inactive need hides the button for
		// every user.
		if (BaseCode.getACT_STATUS_NACTIVE().equals(String.valueOf(ta.getStatus()))) {
			button.setVisibility(View.GONE);
		}
		hdtitle.setText(ta.getTitle());
		teamname.setText(ta.getName());
		if(!Validators.isEmpty(ta.getDuration())){
			// Only the first 11 characters of each date are kept, so a "yyyy-MM-dd HH:mm" value
			// shows as its date part. The check is on duration, while begin and end dates are the
			// values that get cut.
			String btime=ta.getBegindate().substring(0, 11);
			String etime=ta.getEnddate().substring(0,11);
			endTime.setText(btime+" 至 "+etime);
		}
		count.setText(new StringBuffer("招募人数：").append(ta.getNum()));
		unauditednum.setText(new StringBuffer("报名总数：").append(ta.getNownum()));
		person.setText(new StringBuffer("联系人：").append(ta.getName()));
		phone.setText(new StringBuffer("联系电话：").append(ta.getMobile()));
		if(!Validators.isEmpty(ta.getPtype())){
			// Type 0 is a personal need and 1 is an organisation need. Any other value leaves the
			// view's existing text.
			if(ta.getPtype()==0){
				productType.setText(new StringBuffer("项目类型：").append("面向个人需求"));
			}
			if(ta.getPtype()==1){
				productType.setText(new StringBuffer("项目类型：").append("面向组织需求"));
			}
		}else{
			productType.setVisibility(View.GONE);
		}
		if(!Validators.isEmpty(ta.getDuration())){
			serverTime.setText(new StringBuffer("服务时长：").append(ta.getDuration()+"小时"));
		}else{
			serverTime.setVisibility(View.GONE);
		}
		// Both branches show the full area name built from the service address.
		if(!Validators.isEmpty(ta.getSeraddress())){
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getSeraddress())));
		}else{
			address.setText(new StringBuffer("服务地点:").append(ResourceUtils.getAreaFullName(ta.getSeraddress())));
		}
		
		content.setText(ta.getContent());
	}
	
	
	@Override
	protected void onResume() {
		// Reloading on each resume refreshes the apply state, for example after returning from the
		// login screen. On first launch it follows the load in onCreate, so the detail is
		// requested twice.
		loadData();
		super.onResume();
	}
	
	/**
	 * 访问网络获取数据
	 */
	private void loadData() {
		httpManager.projectInfoForm(this, activitycode);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}

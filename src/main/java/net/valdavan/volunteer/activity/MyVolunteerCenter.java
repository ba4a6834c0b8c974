/*
 * Shows a volunteer's personal center, in which five tab labels in biaoqians switch a ViewFlipper
 * between the profile, joined activities, joined teams, received messages and message responses.
 * onResume and the label clicks both go through jumpPage, which starts that page's HTTP load and
 * then calls turnTo to step the flipper and recolour the labels. Each loader reads host and method
 * from the httpservice properties and posts a page number from its own counter. On success it
 * fills its adapter, clearing it when the reply says page 1. Global.userInfo is shared state:
 * initData reads it, editUserInfo and the record loader write it, and logout clears it.
 */
package net.valdavan.volunteer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MessageViewActivity;
import net.valdavan.volunteer.activity.widget.ChangePasswdDialog;
import net.valdavan.volunteer.activity.widget.HdVolunteerAdapter;
import net.valdavan.volunteer.activity.widget.OrgVolunteerAdapter;
import net.valdavan.volunteer.activity.widget.VolunteerActivityAdapter;
import net.valdavan.volunteer.activity.widget.VolunteerMessageAdapter;
import net.valdavan.volunteer.activity.widget.VolunteerMessageResponseActivityAdapter;
import net.valdavan.volunteer.model.ActivityMember;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.Messages;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.model.TeamMember;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ManagerLogout;
import net.valdavan.volunteer.util.PageUtils;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者个人中心
 */
public class MyVolunteerCenter extends BaseActivity  {
	
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	
	/**
	 * Id handed to showDialog and matched in onCreateDialog to build the password dialog.
	 */
	static final int PASSWD_DIALOG_ID = 0;
	
	@ViewInject(id=R.id.volunteer_phone)
	private EditText userMobile;
	
	@ViewInject(id=R.id.logout_btn)
	private Button logout;
	
	/**
	 * All six lists send item taps to clickItem, which tells them apart by comparing the adapter
	 * view with each field.
	 */
	@ViewInject(id=R.id.my_hd_list, itemClick="clickItem")
	BaseListView hdListView;
	
	@ViewInject(id=R.id.my_org_list, itemClick="clickItem")
	BaseListView orgListView;
	
	@ViewInject(id=R.id.my_message_list, itemClick="clickItem")
	BaseListView messageListView;
	
	@ViewInject(id=R.id.my_team_message_list, itemClick="clickItem")
	BaseListView teamMessageListView;
	
	@ViewInject(id=R.id.my_volunteer_activity_list, itemClick="clickItem")
	BaseListView volunteerActivityListView;
	
	@ViewInject(id=R.id.my_message_response_list, itemClick="clickItem")
	BaseListView volunteerMessageResponseListView;
	
	@ViewInject(id = R.id.my_detail_edit_btn)
	private Button passEdit;
	
	@ViewInject(id = R.id.my_detail_save_btn)
	private Button saveEdit;
	
	/**
	 * Both area fields and the five tab labels share mySelect as their click handler.
	 */
	@ViewInject(click="mySelect",id=R.id.live_place)
	private TextView livePlace;

	@ViewInject(click="mySelect",id=R.id.work_place)
	private TextView workPlace;
	
	/**
	 * Filled by getVolunteerRecordJson with the joined-project count and the total service hours.
	 */
	@ViewInject(id = R.id.volunteer_working_time)
	private TextView volunteerActivityCount;
	
	@ViewInject(id = R.id.volunteer_wish)
	private TextView volunteerWish;
	
	private VolunteerMessageAdapter  volunteerMessageAdapter;
	
	private HdVolunteerAdapter hdVolunteerAdapter;
	
	private OrgVolunteerAdapter orgVolunteerAdapter;
	
	private VolunteerActivityAdapter volunteerActivityAdapter;
	
	private VolunteerMessageResponseActivityAdapter volunteerMessageResponseActivityAdapter;
	
	private String newPasswds; 
	
	@ViewInject(click = "mySelect",id=R.id.my_center_myinfo)
	private TextView myinfo;
	
	@ViewInject(click = "mySelect",id=R.id.my_center_activity)
	private TextView activity;
	
	@ViewInject(click = "mySelect",id=R.id.my_center_league)
	private TextView org;
	
	@ViewInject(click = "mySelect",id=R.id.my_center_message)
	private TextView message;
	
	@ViewInject(click = "mySelect",id=R.id.my_center_message_response)
	private TextView messageResponse;
	
	/**
	 * Tab labels in flipper order, so index i is the label for flipper child i and for page i of
	 * jumpPage; the array is built at the end of onCreate, after injection has filled the views.
	 */
	private TextView[] biaoqians;
	
	ViewFlipper flipper;
	/**
	 * Index of the flipper child on show and of the highlighted label; it starts at 0 like the
	 * flipper, and only turnTo changes it.
	 */
	private int currectPage = 0;
	
	/**
	 * Page requested by the launching intent's jumpPage extra; label clicks call jumpPage directly
	 * and leave this field alone, so each resume goes back to this page.
	 */
	private int jumpPage = 0;
	/**
	 * Enclosing tab activity, used by logout to switch tabs; the cast in onCreate assumes the
	 * parent is a TabActivity.
	 */
	private TabActivity parent;
	
	/**
	 * Area ids taken from Global.userInfo in initData or chosen in the area dialogs; editUserInfo
	 * sends them, and they stay null if neither set them.
	 */
	private String workcode,livecode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_volunteer_my_center);	
		flipper = (ViewFlipper)findViewById(R.id.my_center_switch);
		parent = (TabActivity) this.getParent();
		
		hdVolunteerAdapter = new HdVolunteerAdapter(MyVolunteerCenter.this);
		hdListView.setAdapter(hdVolunteerAdapter);
		
		// Reaching the end of a list calls its loader again, and the loader's counter then asks
		// for the following page.
		hdListView.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				getVolunteerAttendActivity();
			}

		});
		orgVolunteerAdapter = new OrgVolunteerAdapter(MyVolunteerCenter.this);
		orgListView.setAdapter(orgVolunteerAdapter);
		
		orgListView.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				getVolunteerAttendTeam();
			}

		});
		
		volunteerMessageAdapter = new VolunteerMessageAdapter(MyVolunteerCenter.this);
		messageListView.setAdapter(volunteerMessageAdapter);
		
		messageListView.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				getVolunteerMessage();
			}

		});

		volunteerActivityAdapter = new VolunteerActivityAdapter(MyVolunteerCenter.this);
		volunteerActivityListView.setAdapter(volunteerActivityAdapter);
		volunteerActivityListView.setVisibility(View.GONE);
		
		volunteerMessageResponseActivityAdapter = new VolunteerMessageResponseActivityAdapter(MyVolunteerCenter.this);
		volunteerMessageResponseListView.setAdapter(volunteerMessageResponseActivityAdapter);
		volunteerMessageResponseListView.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				// message responses are not paged further
			}

		});
		
		
		// Logs out and drops the cached user, so initData and the record reply skip their user
		// work, then sends the host tabs to tab1.
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ManagerLogout ml =new ManagerLogout(MyVolunteerCenter.this);
				ml.logout();
				Global.userInfo = null;
				parent.tabHost.setCurrentTabByTag("tab1");
			}
		});
		saveEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isFastDoubleClick drops a second tap close behind the first, so one save sends
				// one request.
				if(!DateUtils.isFastDoubleClick()){
					
					editUserInfo();
				}
			}
		});
		passEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!DateUtils.isFastDoubleClick()){
					
					// showDialog builds the dialog through onCreateDialog the first time and
					// reuses that instance afterwards.
					showDialog(PASSWD_DIALOG_ID);
				}
			}
		});
		biaoqians = new TextView[]{myinfo,activity,org,message,messageResponse};
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        // Any id other than PASSWD_DIALOG_ID yields no dialog.
        switch(id) {
        case PASSWD_DIALOG_ID:
                dialog = new ChangePasswdDialog(MyVolunteerCenter.this);
                break;
            default:
                dialog = null;
        }
        return dialog;
	}
	private void initData() {
		// The record counter goes back to 0, so the next getVolunteerRecordJson asks for page 1
		// with caching and refresh turned on.
		currentVolunteerRecord = 0;
		// Each profile value is copied only when non-empty; an empty value leaves whatever the
		// view or code already held.
		if(!Validators.isEmpty(Global.userInfo)){
			if(!Validators.isEmpty(Global.userInfo.getWorkplacecode())){
				workcode = Global.userInfo.getWorkplacecode();
			}
			if(!Validators.isEmpty(Global.userInfo.getHomeplacecode())){
				livecode = Global.userInfo.getHomeplacecode();
			}
			if(!Validators.isEmpty(Global.userInfo.getMobile())){
				userMobile.setText(Global.userInfo.getMobile());
			}
			if(!Validators.isEmpty(Global.userInfo.getHomeplace())){
				livePlace.setText(Global.userInfo.getHomeplace());
			}
			if(!Validators.isEmpty(Global.userInfo.getWorkplace())){
				workPlace.setText(Global.userInfo.getWorkplace());
			}
			if(!Validators.isEmpty(Global.userInfo.getServicewishesname())){
				volunteerWish.setText(Global.userInfo.getServicewishesname());
			}
		}		
		// The summary is fetched only while a user is cached.
		if(Global.userInfo !=null ){
			volunteerActivityAdapter.clear();
			getVolunteerRecordJson();
		}
		
	}
	
	// 修改密码响应
	public void changePasswd(String passwd, String newpasswd) {		
		// 读取配置信息
		Properties props =PropertiesUtil.getProperties("httpservice");
		// Sends the old and new password as oldpass and newpass with caching off, then shows the
		// reply's msg field; a reply that is not JSON or lacks msg is only printed as a stack
		// trace.
		String host = props.getProperty("host");
		String method =props.getProperty("method_modify_person_pass");

		AjaxParams ap = new AjaxParams();
		ap.put("oldpass", passwd);
		ap.put("newpass", newpasswd);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Both outcomes clear touchFlag, so an area dialog can be opened again
						// once this request ends.
						touchFlag=false;
						try {
							JSONObject jo = new JSONObject(t.toString());
							Toast.makeText(MyVolunteerCenter.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						touchFlag=false;
						super.onFailure(t, strMsg);
					}

				});
	}
	
	/**
	 * Posts the phone text and both area codes, with livecode sent both as birthplace and as
	 * residence. On a result of "1" the cached user takes the values that the views and codes hold
	 * when the reply arrives, not when the request left. Any other result shows a fixed failure
	 * toast, and JSON that cannot be parsed is only printed.
	 */
	private void editUserInfo() {
		// 读取配置信息
		Properties props =PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method =props.getProperty("method_modify_person_info");

		AjaxParams ap = new AjaxParams();
		ap.put("volunteersInfoForm.phonenum", userMobile.getText().toString());
		ap.put("volunteersInfoForm.birthplace",livecode);
		ap.put("volunteersInfoForm.residence",livecode);
		ap.put("volunteersInfoForm.workplace",workcode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jo = new JSONObject(t.toString());
							if(jo.getString("result").equals("1")){
							Global.userInfo.setWorkplace(workPlace.getText().toString());
							Global.userInfo.setHomeplace(livePlace.getText().toString());
							Global.userInfo.setWorkplacecode(workcode);
							Global.userInfo.setHomeplacecode(livecode);
							Global.userInfo.setMobile(userMobile.getText().toString());
							Toast.makeText(MyVolunteerCenter.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(MyVolunteerCenter.this, "修改失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

				});
	}
	
	@Override
	protected void onResume() {
		// Clearing touchFlag lets an area dialog open after returning here. With extras present,
		// the jumpPage extra is read with a default of 0; without extras the previous value is
		// reused, and because jumpPage loads before switching, every resume fetches the shown
		// page's data again.
		touchFlag = false;
		if(!Validators.isEmpty(this.getIntent().getExtras())){
			jumpPage =this.getIntent().getExtras().getInt("jumpPage", 0);
		}
		jumpPage(jumpPage);
		super.onResume();
	}

	/**
	 * Set while an area dialog is open so that a second tap cannot open another; the dismiss
	 * listener and every dialog callback clear it.
	 */
	private boolean touchFlag = false;
	/**
	 * Handles the two area fields and the tab labels, where the labels map to pages 0 to 4 in
	 * biaoqians order; a click on any other view does nothing.
	 */
	public void mySelect(View v) {
		if(v == workPlace)
		{	if(!touchFlag){
				touchFlag=true;
			final ListDialog dialog = new ListDialog(MyVolunteerCenter.this);
			// The dialog starts with the city list, and picking a city calls showNext, which loads
			// that city's regions by its id.
			List list = ResourceUtils.getAreaCities();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					touchFlag=false;
				
				}
			});
			dialog.show(new ListDialog.OnSetFunction() {
				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {
					List list = ResourceUtils.getAreaRegions(model.getId());
					dialog.showNext(list);
			
				}

				@Override
				public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
					// fullName is only the text shown; the model id is what editUserInfo later
					// sends as workplace.
					workPlace.setText(fullName);
					workcode = model.getId();
					touchFlag=false;
				}

				@Override
				public void clickOk(ListDialog dialog) {
					touchFlag=false;
					
				}

				@Override
				public void clickCancel(ListDialog dialog) {
					touchFlag=false;
				
				}
			}, list,3);
			}	
		}		
		else if(v == livePlace)
		{	if(!touchFlag){
			// Same flow as the work-place branch, but the result goes to livePlace and livecode.
			touchFlag=true;
			final ListDialog dialog = new ListDialog(MyVolunteerCenter.this);
			List list = ResourceUtils.getAreaCities();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					touchFlag=false;
				
				}
			});
			dialog.show(new ListDialog.OnSetFunction() {
				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {
					List list = ResourceUtils.getAreaRegions(model.getId());
					dialog.showNext(list);
				}

				@Override
				public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
					livePlace.setText(fullName);
					livecode = model.getId();
					touchFlag=false;
				}

				@Override
				public void clickOk(ListDialog dialog) {
					touchFlag=false;
					
				}

				@Override
				public void clickCancel(ListDialog dialog) {
					touchFlag=false;
					
				}
			}, list,3);
		}
		}else if (v == myinfo) {
			jumpPage(0);
		}else if (v == activity) {
			jumpPage(1);
		}else if (v == org) {
			jumpPage(2);
		}else if (v == message) {
			jumpPage(3);
		}else if (v == messageResponse) {
			jumpPage(4);
		}
		
	}
	

	
	/**
	 * Pages 0 to 4 load their data and then switch. Page 5 only asks to switch, but there is no
	 * sixth page, so it and other values do nothing.
	 */
	private void jumpPage(int page) {
		switch (page) {
		case 0: 
			// The profile page refreshes its fields and the record summary through initData.
			initData();
			turnTo(0);
			break;
		case 1:
			// Each loader call advances its page counter, so switching back to a list tab asks for
			// the next page of that list rather than for page 1.
			getVolunteerAttendActivity();
			turnTo(1);
			break;
		case 2: 
			getVolunteerAttendTeam();
			turnTo(2);
			break;
		case 3: 
			getVolunteerMessage();
			turnTo(3);
			break;
		case 4: 
			getMessageResponse();
			turnTo(4);
			break;
		case 5: 
			turnTo(5);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Moves the flipper one child per step and recurses until currectPage equals i, so currectPage
	 * always matches the flipper's shown child. Going from 0 to 3 calls showNext three times,
	 * gives tabs 0, 1 and 2 the second colour and tab 3 the first. An i past the last tab in
	 * biaoqians leaves the shown page as it is.
	 */
	private void turnTo(int i) {
		if (i >= biaoqians.length) {
			return;
		}
		if (currectPage == i) {
			biaoqians[currectPage].setTextColor(0xff045a93);
		} else if (currectPage < i) {
			biaoqians[currectPage].setTextColor(Color.LTGRAY);
			currectPage++;
			flipper.showNext();
			// Recursion depth is at most the gap between the two pages, which is four across the
			// five labels.
			turnTo(i);
		} else if (currectPage > i) {
			biaoqians[currectPage].setTextColor(Color.LTGRAY);
			currectPage--;
			flipper.showPrevious();
			turnTo(i);
		}
	}
	
	@Override
	public void clickItem(AdapterView<?> adapterView, View v, int index,
			long arg3) {
		// Fast repeated taps are dropped before any dispatch.
		if(!DateUtils.isFastDoubleClick()){
			// Joined activities and joined teams go through a network lookup first; the other
			// lists open their screen straight from the row data.
			if (adapterView == hdListView) {
				ActivityMember am = (ActivityMember) adapterView
						.getAdapter().getItem(index);
				getActivityView(am);
			} else if (adapterView == orgListView) {
				TeamMember tm = (TeamMember) adapterView
						.getAdapter().getItem(index);
				getTeamView(tm);
			}else if (adapterView == messageListView) {
				
				MessageReceive mr = (MessageReceive) adapterView
						.getAdapter().getItem(index);
				Intent i = new Intent(MyVolunteerCenter.this, VolunteerMessageViewActivity.class);
				// Only the message code is passed, under the id key.
				i.putExtra("id", mr.getMessagecode());
				startActivity(i);
			
			}else if (adapterView == volunteerActivityListView) {
				ActivityMember am = (ActivityMember) adapterView
						.getAdapter().getItem(index);
				Intent i = new Intent(MyVolunteerCenter.this, VolunteerHdViewActivity.class);
				// Unlike getActivityView, this path sets no joinStatus extra.
				i.putExtra("id", am.getActivitycode());
				startActivity(i);
			}else if (adapterView == teamMessageListView) {
				
			}
			else if (adapterView == volunteerMessageResponseListView) {
				Messages msg = (Messages) adapterView.getAdapter().getItem(index);
				// A null row shows a message-not-found toast instead of opening the viewer.
				if(msg !=null){
					Intent intent = new Intent();
					intent.putExtra("messages", msg);
					intent.setClass(MyVolunteerCenter.this, MessageViewActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(MyVolunteerCenter.this, "短消息不存在", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Blocks overlapping record requests; both callbacks clear it before handing on to the base
	 * class.
	 */
	private boolean isLoading;
	/**
	 * Page counter for the record request; initData resets it to 0, and each call that passes the
	 * isLoading check adds 1 before sending.
	 */
	private int currentVolunteerRecord;
	private void getVolunteerRecordJson() {
		if(!isLoading){
			isLoading = true;
			// A call that the guard skips leaves the counter alone, so after a reset the next
			// request that goes through still asks for page 1.
			currentVolunteerRecord++;
			// 读取配置信息
			Properties props = PropertiesUtil.getProperties("httpservice");
			String host = props.getProperty("host");
			String method = props
					.getProperty("method_get_volunteer_ajax_record");

			AjaxParams ap = new AjaxParams();
			ap.put("page.currentPage", currentVolunteerRecord + "");
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			// Only the first page turns on caching and refresh; later pages skip this
			// configuration.
			if(currentVolunteerRecord ==1){
				finalHttp.configUseCacheAndRefresh(true, true, true);
			}
			finalHttp.post(
					host + method,
					ap,
					new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this,  finalHttp) {
						@Override
						public void onSuccess(Object t) {
							isLoading=false;
							super.onSuccess(t);
							try {
								// When no user is cached, the reply is dropped.
								if(!Validators.isEmpty(Global.userInfo)){
									JSONObject jo = new JSONObject(t.toString());
									Global.userInfo.setActivityCount(jo.getInt("activityCount"));
									int count = Global.userInfo.getActivityCount();
									double total = jo.getDouble("activityRuntime");
									// With activityCount 3 and activityRuntime 12.5 the label
									// shows 3 projects and 12.5 hours; the count is read back from
									// the cached user after it is stored there.
									volunteerActivityCount.setText("已参与了"+count+"个项目，累计服务时长"+total+"个小时");
								}
									
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							isLoading=false;
							super.onFailure(t, strMsg);
						}

					});
		}
	}
	
	/**
	 * Page counter for joined activities; it starts at 0 and only grows, by one for each call from
	 * the tab, a resume or the list end.
	 */
	private int currentVolunteerActuvity;
	/**
	 * Unlike the record loader this method has no in-flight guard, so two quick calls send pages n
	 * and n+1 at the same time.
	 */
	private void getVolunteerAttendActivity() {
		currentVolunteerActuvity++;
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_volunteer_ajax_activity");

		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerActuvity + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		if(currentVolunteerActuvity ==1){
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(
				host + method,
				ap,
				new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Pagination pagi = PageUtils.JsonToPagination(
								t.toString(), ActivityMember.class);
						// A reply marked page 1 replaces the list, and any other page is appended.
						// Rows are added and the adapter refreshed only when the reported sum is
						// above zero.
						if (pagi.getPage() == 1) {							
							hdVolunteerAdapter.clear();
						}
						if (pagi.getSum() > 0) {
							for (Object o : pagi.getRows()) {
								ActivityMember am = (ActivityMember) o;
								hdVolunteerAdapter.putItem(am);
							}
							hdVolunteerAdapter.notifyDataSetChanged();
						}
					}

				});
	}
	/**
	 * Page counter for joined teams, used the same way as the activity counter.
	 */
	private int currentVolunteerTeam;
	private void getVolunteerAttendTeam(){
		currentVolunteerTeam++;
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_volunteer_ajax_team");

		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerTeam + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		if(currentVolunteerTeam ==1){
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(
				host + method,
				ap,
				new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Pagination pagi = PageUtils.JsonToPagination(
								t.toString(), TeamMember.class);
						if (pagi.getPage() == 1) {					
							orgVolunteerAdapter.clear();
						}
						if (pagi.getSum() > 0) {
							for (Object o : pagi.getRows()) {
								TeamMember tm = (TeamMember) o;
								// Each team logo path becomes absolute by prefixing the host and
								// /upload/, so a stored x.png becomes host + /upload/x.png.
								tm.getA().setLogopath(host+ "/upload/"+tm.getA().getLogopath());
								orgVolunteerAdapter.putItem(tm);
							}
							orgVolunteerAdapter.notifyDataSetChanged();
						}
					
					}

				});
	}
	
	/**
	 * Page counter for received messages, used the same way as the activity counter.
	 */
	private int currentVolunteerMessage;
	private void getVolunteerMessage(){
		currentVolunteerMessage++;
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_volunteer_ajax_message");

		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerMessage + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		if(currentVolunteerMessage ==1){
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(
				host + method,
				ap,
				new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Pagination pagi = PageUtils.JsonToPagination(
								t.toString(), MessageReceive.class);
						if (pagi.getPage() == 1) {					
							volunteerMessageAdapter.clear();
						}
						if (pagi.getSum() > 0) {
							for (Object o : pagi.getRows()) {
								MessageReceive mr = (MessageReceive) o;
								volunteerMessageAdapter.putItem(mr);
							}
							volunteerMessageAdapter.notifyDataSetChanged();
						}
					
					}

				});
	}	
	
	/**
	 * Fetches the activity by its code with caching on, then opens VolunteerHdViewActivity with
	 * the code from the reply and joinStatus 1. An empty code shows a no-information toast and
	 * sends no request.
	 */
	private void getActivityView(ActivityMember am) {
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_volunteer_ajax_activity_view");

		AjaxParams ap = new AjaxParams();
		if(!Validators.isEmpty(am.getActivitycode())){
			ap.put("id", am.getActivitycode());
			FinalHttpUtils finalHttp = new FinalHttpUtils();			
			finalHttp.configUseCache(true);
			finalHttp.post(host + method, ap,
					new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject jo = new JSONObject(t.toString());
								// Only the activity code of the parsed bean is used.
								TeamActivity ta = BeanUtils.transJsonToBean(jo,
										TeamActivity.class);									
								Intent i = new Intent(MyVolunteerCenter.this,
										VolunteerHdViewActivity.class);
								i.putExtra("joinStatus", 1);
								i.putExtra("id", ta.getActivitycode());
								startActivity(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}else{
			Toast.makeText(this.getApplicationContext(), "没有相应信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Uses the same lookup-then-open flow as getActivityView, but for a team looked up by
	 * teamcode, and opens VolunteerOrgViewActivity.
	 */
	private void getTeamView(TeamMember tm) {
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_volunteer_ajax_team_view");

		AjaxParams ap = new AjaxParams();
		if(!Validators.isEmpty(tm.getTeamcode())){
			ap.put("teamcode", tm.getTeamcode());
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			finalHttp.configUseCache(true);
			finalHttp.post(
					host + method,
					ap,
					new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject jo = new JSONObject(t.toString());
								TeamInfo ti = BeanUtils.transJsonToBean(jo,
										TeamInfo.class);
								Intent i = new Intent(MyVolunteerCenter.this,
										VolunteerOrgViewActivity.class);
								i.putExtra("id", ti.getTeamcode());
								// A joined-status of 1, since this list holds the user's own teams.
								i.putExtra("joinStatus", 1);
								startActivity(i);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}else{
			Toast.makeText(this.getApplicationContext(), "没有相应信息", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Page counter for message responses; the list-end hook does nothing, so only tab visits and
	 * resumes advance it.
	 */
	private int currentVolunteerMessageResponse;
	private void getMessageResponse(){
		currentVolunteerMessageResponse++;
		// 读取配置信息
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props
				.getProperty("method_get_person_message_response");

		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerMessageResponse + "");
		ap.put("rp", "5");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		if(currentVolunteerMessageResponse ==1){
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(
				host + method,
				ap,
				new AjaxCallBackVolunteer<Object>(MyVolunteerCenter.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Pagination pagi = PageUtils.JsonToPagination(
								t.toString(), Messages.class);
						// Uses the same rule as the other list loaders: clear on page 1, then
						// append rows when the sum is above zero.
						if (pagi.getPage() == 1) {					
							volunteerMessageResponseActivityAdapter.clear();
						}
						if (pagi.getSum() > 0) {
							for (Object o : pagi.getRows()) {
								Messages mm = (Messages) o;
								volunteerMessageResponseActivityAdapter.putItem(mm);
							}
							volunteerMessageResponseActivityAdapter.notifyDataSetChanged();
						}
					
					}

				});
	}
}

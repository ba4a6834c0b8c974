/*
 * Shows and edits the signed-in volunteer's profile. initData copies the shared Global.userInfo
 * into the form and then fetches the volunteer's project count and service hours. Saving posts the
 * phone number and the two place codes to an endpoint whose host and method come from the
 * "httpservice" properties. Places are picked in a two-level ListDialog (cities, then regions),
 * and the touchFlag lock allows only one dialog at a time. The password button opens
 * ChangePasswdDialog, and changePasswd posts the old and new passwords. initData runs in onCreate
 * and again in every onResume.
 */
package net.valdavan.volunteer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ChangePasswdDialog;
import net.valdavan.volunteer.activity.widget.VolunteerActivityAdapter;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 */
public class MyInfoActivity extends BaseActivity {
	ImageView back ;
	BaseTextView title ;
	
	
	@ViewInject(id=R.id.my_password)
	private Button passEdit;//修改密码
	/**
	 * Key passed to showDialog; onCreateDialog matches it to build the password dialog.
	 */
	static final int PASSWD_DIALOG_ID = 0;
	
	@ViewInject(id=R.id.volunteer_working_time)
	private TextView volunteerActivityCount;
	@ViewInject(id=R.id.volunteer_name)
	private EditText volunteer_name;
	@ViewInject(id=R.id.volunteer_phone)
	private EditText userMobile;
	@ViewInject(id=R.id.volunteer_wish)
	private EditText volunteerWish;
	
	/**
	 * Both place views send their clicks to mySelect through the annotation's click name, and
	 * mySelect tells them apart by comparing view identity.
	 */
	@ViewInject(click="mySelect",id=R.id.work_place)
	private TextView workPlace;
	@ViewInject(click="mySelect",id=R.id.live_place)
	private TextView livePlace;
	
	/**
	 * Region ids chosen in the place dialog. They stay null until the user picks a place in this
	 * activity instance, and editUserInfo posts whatever they hold.
	 */
	private String livecode;
	private String workcode;
	
	private TabActivity parent;
	
	@ViewInject(id=R.id.my_detail_save_btn)
	private Button saveEdit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_info);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		title =  (BaseTextView) findViewById(R.id.title_bar_title);
		// Without a user the title keeps the text from the layout.
		if(Global.userInfo != null )
			title.setText(Global.userInfo.getName()+getString(R.string.title_activity_my_name_center));
		
		ImageView back =  (ImageView) findViewById(R.id.title_bar_btn_back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		parent = (TabActivity) getParent();
		initData();
		
		//保存修改
		saveEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are dropped, so one tap sends one save request.
				if (!DateUtils.isFastDoubleClick()) 
				editUserInfo();
			}
		});
		
		//初始化密码修改按钮
		passEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!DateUtils.isFastDoubleClick()) 
					showDialog(PASSWD_DIALOG_ID);
			}
		});
	}
	/**
	 * Returns the password dialog for PASSWD_DIALOG_ID and null for any other id. The
	 * managed-dialog API builds it on the first showDialog and reuses it on later calls.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case PASSWD_DIALOG_ID:
			dialog = new ChangePasswdDialog(this);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
	/**
	 * The server's "msg" is toasted on any parsed reply, whatever its result. A reply that isn't
	 * JSON is only logged. touchFlag is cleared on success and on failure, which also releases the
	 * place-picker lock.
	 */
	public void changePasswd(String passwd, String newpasswd){
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");// 获取数据的接口地址
		final String method = props
				.getProperty("method_modify_person_pass");// 获取数据的接口地址
		AjaxParams ap = new AjaxParams();
		ap.put("oldpass", passwd);
		ap.put("newpass", newpasswd);
		final FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Caching is off for this write, so each change reaches the server rather than reusing a
		// stored reply.
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(this,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						touchFlag = false;
						try {
							JSONObject jo = new JSONObject(t.toString());
							Toast.makeText(MyInfoActivity.this, jo.getString("msg"),
									Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						touchFlag = false;
						super.onFailure(t, strMsg);
					}
				});
	}
	
	//保存修改

	private void editUserInfo(){
		// Only the phone, the live-place code and the work-place code are posted. On result "1"
		// the local Global.userInfo is updated from the form's name, place labels and phone. Any
		// other result shows a fixed failure toast.
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");// 获取数据的接口地址
		final String method = props
				.getProperty("method_modify_person_info");// 获取数据的接口地址
		AjaxParams ap = new AjaxParams();
		ap.put("volunteersInfoForm.phonenum", userMobile.getText().toString());
		// The live-place selection (livecode) is sent under the birthplace key.
		ap.put("volunteersInfoForm.birthplace", livecode);
		ap.put("volunteersInfoForm.workplace", workcode);
		final FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(this,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jo = new JSONObject(t.toString());
							// result is compared as the string "1". A missing key throws a
							// JSONException, which is caught and logged with no toast.
							if(jo.getString("result").equals("1")){
								Global.userInfo.setName(volunteer_name.getText().toString());
								Global.userInfo.setWorkplace(workPlace.getText().toString());
								Global.userInfo.setHomeplace(livePlace.getText().toString());
								Global.userInfo.setMobile(userMobile.getText().toString());
								Toast.makeText(MyInfoActivity.this, jo.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(MyInfoActivity.this, "修改失败",Toast.LENGTH_SHORT).show();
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
	
	
	private VolunteerActivityAdapter volunteerActivityAdapter;
	/**
	 * Page counter for the record request. initData resets it to 0 and the fetch increments it
	 * first, so a fetch started from initData asks for page 1.
	 */
	private int currentVolunteerRecord;
	/**
	 * Prevents overlapping record fetches. It is cleared in both callbacks, so a later initData
	 * can fetch again.
	 */
	private boolean isLoading;
	/**
	 * Lock shared by the place dialogs and the password callbacks. mySelect sets it, and dismiss,
	 * select, OK, cancel and the changePasswd replies clear it.
	 */
	private boolean touchFlag = false;
	/**
	 * Profile fields that are empty in Global.userInfo leave the view's current text untouched.
	 * The whole method does nothing when there is no user. Because onCreate and onResume both call
	 * it, the first start runs it twice, and the second record fetch is skipped if the first is
	 * still loading.
	 */
	private void initData(){
		currentVolunteerRecord = 0;
		if(!Validators.isEmpty(Global.userInfo)){
		
			if(!Validators.isEmpty(Global.userInfo.getName()))
				volunteer_name.setText(Global.userInfo.getName());
			if(!Validators.isEmpty(Global.userInfo.getMobile()))
				userMobile.setText(Global.userInfo.getMobile());
			if(!Validators.isEmpty(Global.userInfo.getHomeplace()))
				livePlace.setText(Global.userInfo.getHomeplace());
			if(!Validators.isEmpty(Global.userInfo.getWorkplace()))
				workPlace.setText(Global.userInfo.getWorkplace());
			if(!Validators.isEmpty(Global.userInfo.getServicewishesname()))
				volunteerWish.setText(Global.userInfo.getServicewishesname());
			getVolunteerRecordJson();
		}
	}
	 
	/**
	 * A picked city's id loads its regions into the same dialog. The final selection's full name
	 * goes into the clicked view, and its model id becomes the code that editUserInfo posts.
	 */
	public void mySelect(View v) {
		if (v == workPlace) {
			// A second tap while a dialog is open does nothing, so fast repeated taps open only
			// one dialog.
			if (!touchFlag) {
				touchFlag = true;
				ListDialog dialog = new ListDialog(this);
				List<IListDialogModel> list = ResourceUtils.getAreaCities();
				// Clears the lock on any close path, such as the back key, not just the dialog's
				// own buttons.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						touchFlag = false;
					}
				});
				dialog.show(new ListDialog.OnSetFunction() {
					@Override
					public void showNext(ListDialog dialog,
							IListDialogModel model) {
						List<IListDialogModel> list = ResourceUtils
								.getAreaRegions(model.getId());
						dialog.showNext(list);
					}
					@Override
					public void setCallback(ListDialog dialog,
							IListDialogModel model, String fullName) {
						workPlace.setText(fullName);
						// The id of the selected model becomes the work-place code.
						workcode = model.getId();
						touchFlag = false;
					}
					@Override
					public void clickOk(ListDialog dialog) {
						touchFlag = false;
					}
					@Override
					public void clickCancel(ListDialog dialog) {
						touchFlag = false;
					}
				}, list, 3);
			}
		} else if (v == livePlace) {
			// Same flow as the work place, storing the result in livePlace and livecode.
			if (!touchFlag) {
				touchFlag = true;
				ListDialog dialog = new ListDialog(this);
				List<IListDialogModel> list = ResourceUtils.getAreaCities();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						touchFlag = false;
					}
				});
				dialog.show(new ListDialog.OnSetFunction() {
					@Override
					public void showNext(ListDialog dialog,
							IListDialogModel model) {
						List<IListDialogModel> list = ResourceUtils
								.getAreaRegions(model.getId());
						dialog.showNext(list);
					}
					@Override
					public void setCallback(ListDialog dialog,
							IListDialogModel model, String fullName) {
						livePlace.setText(fullName);
						livecode = model.getId();
						touchFlag = false;
					}
					@Override
					public void clickOk(ListDialog dialog) {
						touchFlag = false;
					}
					@Override
					public void clickCancel(ListDialog dialog) {
						touchFlag = false;
					}
				}, list, 3);
			}
		}
	}
	
	/**
	 * On success it reads activityCount and activityRuntime, stores the count back into
	 * Global.userInfo and writes a sentence. For example, 3 and 12.5 give
	 * "已参与了3个项目，累计服务时长12.5个小时", and a whole runtime such as 12 prints as 12.0 because it is a
	 * double.
	 */
	private void getVolunteerRecordJson(){
		if(!isLoading){
			isLoading = true;
			currentVolunteerRecord++;
			Properties props = PropertiesUtil.getProperties("httpservice");
			final String host = props.getProperty("host");// 获取数据的接口地址
			final String method = props.getProperty("method_get_volunteer_ajax_record");// 获取数据的接口地址
			
			AjaxParams ap = new AjaxParams();
			ap.put("page.currentPage",currentVolunteerRecord+"");
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			// Only the first page request is configured for cache-and-refresh.
			if(currentVolunteerRecord == 1)finalHttp.configUseCacheAndRefresh(true, true, true);
			finalHttp.post(host +method,ap, new AjaxCallBackVolunteer<Object>(this, finalHttp){							
				@Override				
				public void onSuccess(Object t) {
					// isLoading is cleared before anything else, so a parse error can't leave
					// later fetches blocked.
					isLoading=false;
					super.onSuccess(t);
					try {
						// Global.userInfo is a shared static, so it is checked again when the
						// reply arrives.
						if(!Validators.isEmpty(Global.userInfo)){
						JSONObject jo = new JSONObject(t.toString());
						Global.userInfo.setActivityCount(jo.getInt("activityCount"));
						int count = Global.userInfo.getActivityCount();
						double total=jo.getDouble("activityRuntime");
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
	 * Reloading here shows profile changes made while another screen was in front. initData runs
	 * before super.onResume.
	 */
	@Override
	protected void onResume() {
		initData();
		super.onResume();
	}
	
}

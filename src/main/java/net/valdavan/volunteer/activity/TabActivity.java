/*
 * Hosts the app's five bottom tabs in a TabHost backed by this ActivityGroup, each tab running its
 * own activity. onCreate first loads cache, image and properties settings, then builds the tabs,
 * tries an automatic login from saved credentials and asks the server for its current version. The
 * fifth tab's content depends on the logged-in user: setInitTab rebuilds every tab with a chosen
 * class in that slot, and both the login callback and onResume pick that class from the user type
 * in Global.userInfo. Back is intercepted to confirm exit, and confirming it clears
 * Global.userInfo before finishing.
 */
package net.valdavan.volunteer.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.JsonUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.basic.utils.UpdateManager;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MyInsitituteCenterActivity;
import net.valdavan.volunteer.activity.team.MyOrgCenterActivity;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.manage.impl.HttpManagerImpl;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Constants;
import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends ActivityGroup {


	/**
	 * Assigned in onCreate, so it refers to the most recently created TabActivity.
	 */
	public static TabActivity instance = null;

	/**
	 * Tab tags; setInitTab adds them in the order tab1, tab3, tab4, tab2, tab5, so a tag's number
	 * is not its position.
	 */
	public static final String tab1 = "tab1";
	public static final String tab2 = "tab2";
	public static final String tab3 = "tab3";
	public static final String tab4 = "tab4";
	public static final String tab5 = "tab5";

	/**
	 * Indicator views inflated once in onCreate and reused each time setInitTab rebuilds the tabs.
	 */
	private View view1,view2,view3,view4,view5;
	List<View> views = new ArrayList<View>();
	public TabHost tabHost;
	/**
	 * Selecting tab5 with no logged-in user opens LoginActivity and shows a toast asking the user
	 * to log in.
	 */
	private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			
			if (tabId.equals("tab5")) {
				if (Global.userInfo==null) {
					Intent intent = new Intent(TabActivity.this,LoginActivity.class);
					startActivity(intent);
					Toast.makeText(TabActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				} else {
					if(Global.userInfo.getUserType().equals("1")){
						
					}else if(Global.userInfo.getUserType().equals("2")){//志愿者
						
					}else if(Global.userInfo.getUserType().equals("0")){
						
					}
				}
			} else if (tabId.equals("tab1")) {
				
			} else if (tabId.equals("tab2")) {
				
			} else if (tabId.equals("tab3")) {
				
			} else if (tabId.equals("tab4")) {
				
			}
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		// Must run before update(), which reads the httpservice and config properties that
		// initConfig loads.
		initConfig();

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab);
		view1 = View.inflate(this, R.layout.foot_1, null);
		view2 = LayoutInflater.from(this).inflate(R.layout.foot_2, null);
		view3 = LayoutInflater.from(this).inflate(R.layout.foot_3, null);
		view4 = LayoutInflater.from(this).inflate(R.layout.foot_4, null);
		view5 = LayoutInflater.from(this).inflate(R.layout.foot_5, null);
		
		tabHost = (TabHost) findViewById(R.id.main_tablehost);
		// Setting up with the local activity manager is what lets addTab use Intents as tab
		// content.
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(onTabChangeListener);
		// The first build puts MyCenteryActivity in tab5; login() and onResume may rebuild with
		// another class.
		setInitTab(MyCenteryActivity.class);
		login();
		update();


	}
	
	/**
	 * Posts to host plus method_getVersion from the httpservice properties; on success it compares
	 * the reply's "version" field with "version" in the config properties and calls doUpdate
	 * whenever the two strings differ, not only when the server's is newer.
	 */
	private void update() {
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_getVersion");
		finalHttp.post(
				host + method,
				new AjaxCallBackVolunteer<Object>(this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject jo = new JSONObject(t.toString());
							Properties props = PropertiesUtil
									.getProperties("config");
							String apkVersion = props.getProperty("version");
							String v = JsonUtils.getString(jo, "version");
							Log.d("服务器版本", v + "");
							if (!apkVersion.equals(v)) {
								doUpdate();
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged, and no update is
							// offered.
							e.printStackTrace();
						}

						super.onSuccess(t);
					}
				});
	}

	/**
	 * Builds an UpdateManager that fetches zyz.zip from the host's apk path into the temp
	 * directory; if the user cancels, the login is cleared and this whole tab activity finishes.
	 */
	private void doUpdate() {
		Properties props = PropertiesUtil.getProperties("httpservice");
		String apk = props.getProperty("host");
		UpdateManager um = new UpdateManager(this, "有更新哦",
				GlobalManager.getTempPath(this), "zyz.zip","zyz.apk", apk+"/apk/zyz.zip");
		um.checkUpdateInfo();
		um.configBackFunc(new UpdateManager.OnBackFunc() {

			@Override
			public void doCancelFunc(Context context) {
				Global.userInfo = null;
				TabActivity.this.finish();
			}

		});
	}

	/**
	 * Clears and re-adds all five tabs, with only tab5's content class varying; onResume reselects
	 * tab5 after calling it.
	 */
	public void setInitTab(Class tabClass) {
		tabHost.clearAllTabs();
		tabHost.addTab(tabHost
				.newTabSpec(tab1)
				.setIndicator(view1)
				.setContent(
						new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab3)
				.setIndicator(view3)
				.setContent(
						new Intent(this, NeedActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab4)
				.setIndicator(view4)
				.setContent(
						new Intent(this, OrgVolunteerListActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab2)
				.setIndicator(view2)
				.setContent(
						new Intent(this, CommunticateListActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(tab5)
				.setIndicator(view5)
				.setContent(
						new Intent(this, tabClass)));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With nobody logged in, a user left on tab5, for example after backing out of
		// LoginActivity, is moved to tab1.
		if (Global.userInfo == null) {
			if (tabHost.getCurrentTabTag().equals("tab5")) {
				tabHost.setCurrentTabByTag(tab1);
			}
		} else {
			if (tabHost.getCurrentTabTag().equals("tab5")) {
				// Constant-first equals keeps a null user type from throwing; "1" gives
				// MyOrgCenterActivity, "0" MyInsitituteCenterActivity and any other value
				// MyCenteryActivity.
				if("1".equals(Global.userInfo.getUserType())){
					setInitTab(MyOrgCenterActivity.class);
				}else if("0".equals(Global.userInfo.getUserType())){
					setInitTab(MyInsitituteCenterActivity.class);
				}else{
					setInitTab(MyCenteryActivity.class);
				}
				tabHost.setCurrentTabByTag(tab5);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = true;
		// Only the back key's down event opens the exit confirmation and skips super; every other
		// event, including the back key's up event, goes through normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("确定要退出吗?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming exit logs the user out before finishing.
									Global.userInfo = null;
									TabActivity.this.finish();

								}

							}).setNegativeButton("取消", null).create().show();
			b = false;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}

	@SuppressWarnings("deprecation")
	private void initConfig() {
		// 初始化官方配置
		 GlobalManager.configCache(true, GlobalManager.getDataPath(this));

		Drawable drawable = getResources().getDrawable(R.drawable.logo_red);
		// The same red logo bitmap serves as both loading and failure placeholder; the cast
		// requires the drawable to be a bitmap resource.
		GlobalManager.IMG_LOADING = ((BitmapDrawable) drawable).getBitmap();
		GlobalManager.IMG_FAULT = ((BitmapDrawable) drawable).getBitmap();

		FinalBitmap.create(this, GlobalManager.getImagePath(this), 0.50f,
				52428800, 10);

		// 初始化配置文件设置
		PropertiesUtil.loadProperties(this, "httpservice", "raw");

		PropertiesUtil.loadProperties(this, "config",
				"raw");

	}

	/**
	 * Auto-login runs only when both the saved name and the saved password are non-empty. On
	 * success setObj rebuilds the tabs so tab5 hosts the center for the user type: "1" org, "2"
	 * volunteer, "0" institute; any other type leaves the tabs as onCreate built them.
	 */
	private void login() {
		String loginName = SharedPreferencesUtils.getSharedPreferenceProperty(
				this, Constants.QSNG_ANDROID_SHARE_LOGIN,
				Constants.QSNG_ANDROID_SHARE_LOGIN_NAME);
		String loginPass = SharedPreferencesUtils.getSharedPreferenceProperty(
				this, Constants.QSNG_ANDROID_SHARE_PASS,
				Constants.QSNG_ANDROID_SHARE_LOGIN_PASS);
		if (Validators.isEmpty(loginName) || Validators.isEmpty(loginPass)) {
			return;
		}
		HttpManager httpManager = new HttpManagerImpl();
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@Override
			public void setInfo(List list) {

			}
			
			@Override
			public void setObj(Object obj) {
				if("1".equals(Global.userInfo.getUserType())){
					setInitTab(MyOrgCenterActivity.class);
				}else if("2".equals(Global.userInfo.getUserType())){
					setInitTab(MyCenteryActivity.class);
				}else if("0".equals(Global.userInfo.getUserType())){
					setInitTab(MyInsitituteCenterActivity.class);
				}
			}

		});
		httpManager.login(this, loginName, loginPass);
	}
}

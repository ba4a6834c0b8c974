/*
 * Shows a home dashboard with four activity slots, four team slots and a news line that rotates
 * titles every five seconds. Each of the three HttpManager instances has its own callback:
 * httpManager fills viewHds, httpManagerTeam fills viewTeams, and httpManagerMsg handles news
 * arrays, message pages and the null or Boolean results of its other requests. onCreate registers
 * all three callbacks before it starts the ticker and the auto-login. onResume reloads every
 * source. newList and index are shared by the message callbacks, the ticker and the news click.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MyInsitituteCenterActivity;
import net.valdavan.volunteer.activity.team.MyOrgCenterActivity;
import net.valdavan.volunteer.activity.widget.Home3ItemHd;
import net.valdavan.volunteer.activity.widget.Home3ItemTeam;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.HomeNew;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.TeamAndInstituteNews;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.Constants;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

public class Home4Activity extends BaseActivity{
	private static String LogTag = LogUtil.makeLogTag(Home4Activity.class);
	@ViewInject(id=R.id.home4_background)
	private LinearLayout home4bg;
	
	// hd btn
	@ViewInject(click="clickBtn", id=R.id.home4_hd_title_btn)
	private TextView hd_title;
	@ViewInject(click="clickBtn", id=R.id.home4_hd_1)
	private Home3ItemHd hd1;
	@ViewInject(click="clickBtn", id=R.id.home4_hd_2)
	private Home3ItemHd hd2;
	@ViewInject(click="clickBtn", id=R.id.home4_hd_3)
	private Home3ItemHd hd3;
	@ViewInject(click="clickBtn", id=R.id.home4_hd_4)
	private Home3ItemHd hd4;

	// team btn
	@ViewInject(click="clickBtn", id=R.id.home4_team_title_btn)
	private TextView team_title;
	@ViewInject(click="clickBtn", id=R.id.home4_team_1)
	private Home3ItemTeam team1;
	@ViewInject(click="clickBtn", id=R.id.home4_team_2)
	private Home3ItemTeam team2;
	@ViewInject(click="clickBtn", id=R.id.home4_team_3)
	private Home3ItemTeam team3;
	@ViewInject(click="clickBtn", id=R.id.home4_team_4)
	private Home3ItemTeam team4;

	@ViewInject(click="clickBtn", id=R.id.home4_news)
	private TextView tv_news;

	/**
	 * Built in onCreate from the injected item views, so the page callbacks can fill the slots by
	 * position.
	 */
	private Home3ItemHd viewHds[];
	private Home3ItemTeam viewTeams[];
	@Manager
	HttpManager httpManager;
	@Manager
	HttpManager httpManagerTeam;
	@Manager
	HttpManager httpManagerMsg;
	private List<MessageReceive> mrlist = new ArrayList<MessageReceive>();
	/**
	 * Ticker entries. The type string of each entry decides what cleanList keeps, and it is passed
	 * on to the detail screen.
	 */
	private List<HomeNew> newList =  new ArrayList<HomeNew>();
	/**
	 * Position of the entry now shown in tv_news. The ticker advances it, and clickBtn opens the
	 * entry at this position.
	 */
	private int index;
	private boolean flag = false;
	/**
	 * Obtained through getParent, so this activity must run inside a TabActivity or the cast
	 * throws.
	 */
	private TabActivity parent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home4);
		// setAlpha takes 0 to 255, so 80 leaves the background about 31% opaque.
		home4bg.getBackground().setAlpha(80);
		parent = (TabActivity) getParent();
		viewHds = new Home3ItemHd[]{
				hd1,hd2,hd3,hd4
		};
		viewTeams = new Home3ItemTeam[]{
				team1,team2,team3,team4
		};
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List laList) {
			}

			@Override
			public void setPage(Pagination pagi) {
				List<Object> list=pagi.getRows();//初始化list为整页的文章
				// Fills slot i from row i. With fewer than four rows, the later slots keep what
				// they showed before. For example, 2 rows fill hd1 and hd2 and leave hd3 and hd4
				// untouched.
				for(int i=0;i<viewHds.length;i++){
					if(list.size()>=(1+i)){
						if(list.get(i)!=null){
							TeamActivity ta = (TeamActivity) list.get(i);
							viewHds[i].setTa(ta);
						}
					}
				}
			}
		});
		httpManagerTeam.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List laList) {
			}

			@Override
			public void setPage(Pagination pagi) {
				List<Object> list=pagi.getRows();//初始化list为整页的文章
				// Uses the same positional fill as the activity slots: row i goes to team slot i,
				// and missing or null rows leave that slot unchanged.
				for(int i=0;i<viewTeams.length;i++){
					if(list.size()>=(1+i)){
						if(list.get(i)!=null){
							TeamInfo ti = (TeamInfo) list.get(i);
							viewTeams[i].setTi(ti);
						}
					}
				}
			}
		});
		httpManagerMsg.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List list) {
			}
			@Override
			public void setPage(Pagination pagi) {
				List<Object> list = pagi.getRows();
				// Drops the existing type -1 entries first. Each message then gets a type mapped
				// from the user type: 2 becomes -1, 1 becomes 0 and 0 becomes 1. Any other user
				// type leaves the type unset.
				cleanList(true);
				for(Object obj:list){
					//显示消息
					MessageReceive mr = (MessageReceive) obj;
					HomeNew hn = new HomeNew();
					hn.setId(mr.getMessagecode());
					hn.setMsg(mr.getTitle());
					if(Global.userInfo.getUserType().equals("2")){
						hn.setType("-1");
					}else if(Global.userInfo.getUserType().equals("1")){
						hn.setType("0");
					}else if(Global.userInfo.getUserType().equals("0")){
						hn.setType("1");
					}
					newList.add(hn);
				}
				// Asks for the news again after appending. A JSONArray reply to that request
				// clears newList in setObj and rebuilds it from the news rows.
				getHomeMsg();
			}
			@Override
			public void setObj(Object obj) {
				// Dispatches on the reply type. A JSONArray replaces the ticker with news, null
				// picks the start tab by user type, and a Boolean sends the user to sign in.
				if(obj instanceof JSONArray){
					flag = true;
					JSONArray ja = (JSONArray) obj;
					newList.clear();
					// A row that fails to parse is skipped, and the loop carries on with the next
					// one.
					for(int i=0;i<ja.length();i++){
						try {
							TeamAndInstituteNews ta = BeanUtils.transJsonToBean(ja.getJSONObject(i), TeamAndInstituteNews.class);
							HomeNew hn = new HomeNew();
							hn.setId(ta.getId());
							hn.setMsg(ta.getTitle());
							hn.setType(ta.getMsgtype());
							newList.add(hn);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else if(obj == null){
					flag = true;
                    if("1".equals(Global.userInfo.getUserType())){
                    	parent.setInitTab(MyOrgCenterActivity.class);
                    }else if("2".equals(Global.userInfo.getUserType())){
                    	parent.setInitTab(MyVolunteerCenter.class);
                    }
                    else if("0".equals(Global.userInfo.getUserType())){
                    	parent.setInitTab(MyInsitituteCenterActivity.class);
                    }
                }else if(obj instanceof Boolean){
                	// Drops the cached user and opens the login screen with request code 100.
                	// onActivityResult matches that code to reload the news.
                	Global.userInfo = null;
                	Intent i = new Intent(Home4Activity.this,LoginActivity.class);
                	startActivityForResult(i, 100);
                	Toast.makeText(Home4Activity.this, "自动登录失败，请重新登录！", Toast.LENGTH_SHORT).show();
                }
				// Every reply reaches the base callback after the matching branch has run.
				super.setObj(obj);
			}
		});
		scrollMsg();
		login();
	}
	
	/**
	 * Passing true keeps the entries whose type is not -1. Passing false keeps only the -1
	 * entries, and first empties the list and the ticker text when no user is cached. For example,
	 * types [-1, 0, 1] become [0, 1] with true and [-1] with false. The kept entries are collected
	 * in a copy and swapped in, because removing from newList while iterating over it would throw.
	 */
	private void cleanList(boolean flag){
		List<HomeNew> list = new ArrayList<HomeNew>();
		if(flag){//有用户登录
			if(newList.size()>0){
				for(HomeNew hn:newList){
					if(!"-1".equals(hn.getType()))
						list.add(hn);
				}
				newList.clear();
				newList.addAll(list);
			}
		}else{
			if(Global.userInfo == null){
				newList.clear();
				tv_news.setText("");
			}
			if(newList.size()>0){
				for(HomeNew hn:newList){
					if("-1".equals(hn.getType()))
						list.add(hn);
				}
				newList.clear();
				newList.addAll(list);
			}
		}
	}
	
	@Override
	public void clickBtn(View v) {		
		// The size check covers an empty list and an index left over from a longer list.
		if(v == tv_news){
			if(newList.size()>index){
				HomeNew hn = newList.get(index);
	            Intent intent = new Intent(this, VolunteerMessageViewActivity.class);
	            intent.putExtra("id",hn.getId());
	            intent.putExtra("type",hn.getType());
	            startActivity(intent);
			}    
		}else if(v == hd_title){
			// The section titles switch the host's tabs by tag: activities go to tab3 and teams to
			// tab4.
			parent.tabHost.setCurrentTabByTag("tab3");
		}else if(v == team_title){
			parent.tabHost.setCurrentTabByTag("tab4");
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate, so coming back to
		// this tab refreshes the news, the activities and the teams.
		initAllData();
		super.onResume();
	}

	private void initAllData() {
		getHomeMsg();
		httpManager.productList(this, "1", "", "", 1, 0);
		httpManagerTeam.teamList(this, "", "", "", 1);
	}

	private void getHomeMsg(){
		httpManagerMsg.getTeamAndInstituteNews(this);
	}
	
	private void getMsg() {
		httpManagerMsg.getVolunteerMessages(this, 1);
	}

	// 每5秒轮换显示一条消息
	private void scrollMsg() {
		// The handler is created on the activity's thread, so the task runs there. The task
		// reposts itself every 5000 ms even while the list is empty, so the ticker picks up
		// entries as soon as newList fills.
		final Handler handler = new Handler();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if(newList.size()>0){
					// Wraps around the list. With 3 entries and index 0, successive ticks show
					// entries 1, 2, 0, 1 and so on.
					index = (index + 1) % newList.size();
					HomeNew hn = newList.get(index);
					tv_news.setText(hn.getMsg());
					handler.postDelayed(this, 5000);
				}else{
					handler.postDelayed(this, 5000);
				}
			}
		};
		handler.postDelayed(task, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login screen opened under request code 100 reloads the
		// news.
		if(requestCode == 100 && resultCode == RESULT_OK){
			getHomeMsg();
		}
	}
	
	/*
	 * 自动登陆
	 */
	private void login(){
		String name = SharedPreferencesUtils.getSharedPreferenceProperty(this, Constants.QSNG_ANDROID_SHARE_LOGIN, Constants.QSNG_ANDROID_SHARE_LOGIN_NAME);
		String pass = SharedPreferencesUtils.getSharedPreferenceProperty(this, Constants.QSNG_ANDROID_SHARE_PASS, Constants.QSNG_ANDROID_SHARE_LOGIN_PASS);
		// Auto-login is attempted only when both a saved name and a saved password are present and
		// no user is cached yet.
		if(!Validators.isEmpty(name) && !Validators.isEmpty(pass) && Global.userInfo == null){
			httpManagerMsg.login(this,name,pass);
		}
	}
}

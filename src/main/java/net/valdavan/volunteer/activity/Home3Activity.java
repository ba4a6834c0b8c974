/*
 * Fills a home screen with up to six activity tiles, up to four team tiles and a rotating message
 * headline. Three HttpManager instances each get their own callback in onCreate: one feeds hd1 to
 * hd6, one feeds team1 to team4, and one collects messages into mrlist. onResume clears mrlist and
 * requests page 1 of activities and teams, and asks for messages only when Global.userInfo is set.
 * A Handler task started in onCreate reads mrlist every second to rotate the headline. The index
 * it advances also decides which message a tap on the headline opens.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.Home3ItemHd;
import net.valdavan.volunteer.activity.widget.Home3ItemTeam;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.TeamInfo;
import net.tsz.afinal.annotation.view.ViewInject;

public class Home3Activity extends BaseActivity{
	@Manager
	private HttpManager httpManager;
	@Manager
	private HttpManager httpManagerTeam;
	@Manager
	private HttpManager httpManagerMsg;

	@ViewInject(id = R.id.home3_hd_1, click = "clickBtn")
	private Home3ItemHd hd1;
	@ViewInject(id = R.id.home3_hd_2, click = "clickBtn")
	private Home3ItemHd hd2;
	@ViewInject(id = R.id.home3_hd_3, click = "clickBtn")
	private Home3ItemHd hd3;
	@ViewInject(id = R.id.home3_hd_4, click = "clickBtn")
	private Home3ItemHd hd4;
	@ViewInject(id = R.id.home3_hd_5, click = "clickBtn")
	private Home3ItemHd hd5;
	@ViewInject(id = R.id.home3_hd_6, click = "clickBtn")
	private Home3ItemHd hd6;
	
	@ViewInject(id = R.id.home3_team_1, click = "clickBtn")
	private Home3ItemTeam team1;
	@ViewInject(id = R.id.home3_team_2, click = "clickBtn")
	private Home3ItemTeam team2;
	@ViewInject(id = R.id.home3_team_3, click = "clickBtn")
	private Home3ItemTeam team3;
	@ViewInject(id = R.id.home3_team_4, click = "clickBtn")
	private Home3ItemTeam team4;
	@ViewInject(id = R.id.home3_news, click = "clickBtn")
	private TextView tv_news;
	private static String LogTag = LogUtil.makeLogTag(Home3Activity.class);
	private List<MessageReceive> mrlist = new ArrayList();
	private Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home3);
		
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@Override
			public void setInfo(List aroundlist) {
			}

			@Override
			public void setPage(Pagination pagi) {
				// Rows map onto tiles by position, row 0 to hd1 through row 5 to hd6. A shorter
				// page or a null row leaves those tiles as they were, and rows past the sixth are
				// ignored.
				List<Object> list = pagi.getRows();
				if(list.size()>0 && list.get(0)!=null){
					TeamActivity ta = (TeamActivity) list.get(0);
					hd1.setTa(ta);
				}
				if(list.size()>1 && list.get(1)!=null){
					TeamActivity ta = (TeamActivity) list.get(1);
					hd2.setTa(ta);
				}
				if(list.size()>2 && list.get(2)!=null){
					TeamActivity ta = (TeamActivity) list.get(2);
					hd3.setTa(ta);
				}
				if(list.size()>3 && list.get(3)!=null){
					TeamActivity ta = (TeamActivity) list.get(3);
					hd4.setTa(ta);
				}
				if(list.size()>4 && list.get(4)!=null){
					TeamActivity ta = (TeamActivity) list.get(4);
					hd5.setTa(ta);
				}
				if(list.size()>5 && list.get(5)!=null){
					TeamActivity ta = (TeamActivity) list.get(5);
					hd6.setTa(ta);
				}
				
			}
		});
		
		httpManagerTeam.setHttpManagerCallBack(new HttpManagerCallBack() {
			
			@Override
			public void setInfo(List list) {
			}
			
			@Override
			public void setPage(Pagination pagi) {
				// Same positional mapping for teams, up to four rows. Missing or null rows leave
				// their tile unchanged.
				List<Object> list = pagi.getRows();
				if(list.size()>0 && list.get(0)!=null){
					TeamInfo ti = (TeamInfo) list.get(0);
					team1.setTi(ti);
				}
				if(list.size()>1 && list.get(1)!=null){
					TeamInfo ti = (TeamInfo) list.get(1);
					team2.setTi(ti);
				}
				if(list.size()>2 && list.get(2)!=null){
					TeamInfo ti = (TeamInfo) list.get(2);
					team3.setTi(ti);
				}
				if(list.size()>3 && list.get(3)!=null){
					TeamInfo ti = (TeamInfo) list.get(3);
					team4.setTi(ti);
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
				// Rows are appended, so mrlist holds every message received since onResume last
				// cleared it.
				for(Object o:list){
					MessageReceive mr = (MessageReceive) o;
					mrlist.add(mr);
				}
				
			}
		});
		scrollMsg();
	}

	/**
	 * Position in mrlist of the headline being shown, shared by the rotation task and clickBtn.
	 */
	private int index = 0;

	@Override
	public void clickBtn(View v) {
		if(v == tv_news){
			// The size check guards the tap, since onResume may have emptied mrlist after index
			// was set; for example, index 2 with an empty list opens nothing.
			if(mrlist.size()>index){
			MessageReceive mr = mrlist.get(index);
			Intent intent = new Intent(Home3Activity.this,VolunteerMessageViewActivity.class);
			intent.putExtra("id", mr.getMessagecode());
			startActivity(intent);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the new request so messages do not pile up across resumes. For a
		// signed-out user the list stays empty and the rotation task just keeps polling.
		mrlist.clear();
		if(Global.userInfo!=null){
			getMsg();
		}
		// Empty filters, page 1 and flag 0 request the first page of activities for the tiles.
		httpManager.productList(this, "", "",
				"", 1, 0);
		httpManagerTeam.teamList(this, "", "", "", 1);
	}
	
	
	
	private void getMsg(){
		httpManagerMsg.getVolunteerMessages(Home3Activity.this, 1);
	}
	private void scrollMsg(){
		 handler = new Handler();
		   Runnable task = new Runnable() {
		     public void run() {
		     if(mrlist.isEmpty()){
		     // 暂无消息，1s后再检查
		     handler.postDelayed(this, 1000);
		     return;
		     }
		     // Advances before displaying and wraps by list size. With three messages, index runs
		     // 1, 2, 0, 1, so the first title shown is the second message.
		     index=(index+1)%mrlist.size();
		     if(index<=mrlist.size()){
		     MessageReceive mr = mrlist.get(index);
		     tv_news.setText(mr.getTitle());
		     
		     handler.postDelayed(this, 1000);// 延时1s执行自己，相当于递归
		     }
		     }
		   };
		   // Starts at once; each run posts itself again until onDestroy drops it.
		   handler.postDelayed(task, 0);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending post on this handler, which stops the self-reposting
		// rotation task once the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

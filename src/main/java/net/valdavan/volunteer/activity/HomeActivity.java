/*
 * Shows the first home page: a picture carousel loaded from the network, three shortcut buttons
 * and a title line that rotates news titles every five seconds. httpManager's setObj callback
 * fills the carousel adapter. httpManagerMsg turns news arrays or message pages into HomeNew
 * entries in newList. onCreate registers both callbacks before issuing the news and picture
 * requests, then starts the ticker. The ticker's handler is kept in a field so onDestroy can
 * cancel it.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.widget.ImageViews;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.PictureAdapter;
import net.valdavan.volunteer.activity.widget.ZyzjRollNews;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.HomeNew;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.TeamAndInstituteNews;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeActivity extends BaseActivity {
	@Manager
	private HttpManager httpManager;
	@Manager
	private HttpManager httpManagerMsg;
	@ViewInject(id=R.id.picture)
	ImageViews picture;
	@ViewInject(click="clickBtn", id=R.id.attend1)
	ImageButton attendbtn;
	@ViewInject(click="clickBtn", id=R.id.need)
	ImageButton needbtn;
	@ViewInject(click="clickBtn", id=R.id.report)
	ImageButton reportbtn;
	@ViewInject(click="clickBtn", id=R.id.title_tex)
	TextView title;
	public TabHost tabHost;
	public String tab4="tab4";
	public String tab2="tab2";
	PictureAdapter adapter;
	/**
	 * Replaced by each picture reply. Its items are copied into the adapter, which is what the
	 * carousel actually shows.
	 */
	List<ZyzjRollNews> list = new ArrayList<ZyzjRollNews>();
	private List<HomeNew> newList =  new ArrayList<HomeNew>();
	private int index;
	private boolean flag = false;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_first);
		httpManagerMsg.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List list) {
			}
			@Override
			public void setPage(Pagination pagi) {
				// Removes the type -1 entries and keeps the news entries, then appends the
				// messages. Their types are mapped from the user type: 2 becomes -1, 1 becomes 0
				// and 0 becomes 1.
				List<Object> list = pagi.getRows();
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
			}
			@Override
			public void setObj(Object obj) {
				// A JSONArray reply replaces newList entirely with the news rows. Rows that fail
				// to parse are skipped.
				if(obj instanceof JSONArray){
					flag = true;
					JSONArray ja = (JSONArray) obj;
					newList.clear();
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
				}
				super.setObj(obj);
			}
		});
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List list) {
			}
			@Override
			public void setObj(Object obj) {
				// The cast is unchecked. A null or empty reply adds nothing but still calls
				// notifyDataSetChanged.
				list = (List<ZyzjRollNews>)obj;
				if(list != null && list.size() != 0){
					for(ZyzjRollNews pic:list){
						adapter.putItem(pic);
					}
				}
				adapter.notifyDataSetChanged(); 
			}
		});
		picture.setOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Looks up the tapped item through the view's own adapter and passes it to
				// PictureActivity as an extra.
				ZyzjRollNews pic = (ZyzjRollNews) picture.getAdapter().getItem(index);
				Intent intent = new Intent(HomeActivity.this,PictureActivity.class);
				intent.putExtra("ZyzjRollNews", pic);
				startActivity(intent);
			}
		});
		
		// Until the news reply arrives, the ticker finds newList empty and simply reposts itself.
		getHomeMsg();
		showPicture();
		showNews();
	}
	private void showNews(){
		scrollMsg();
	}
	
	// 每5秒轮换显示一条消息
	private void scrollMsg() {
		// Kept in a field so onDestroy can remove the task queued on this handler.
		handler = new Handler();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if(newList.size()>0){
					// Wraps around the list. With 2 entries and index 0, the ticks alternate
					// between entry 1 and entry 0.
					index = (index + 1) % newList.size();
					HomeNew hn = newList.get(index);
					title.setText(hn.getMsg());
					handler.postDelayed(this, 5000);
				}else{
					handler.postDelayed(this, 5000);
				}
			}
		};
		handler.postDelayed(task, 0);
	}
	
	private void getHomeMsg(){
		httpManagerMsg.getTeamAndInstituteNews(this);
	}
	
	/**
	 * Passing true keeps the entries whose type is not -1, and passing false keeps only the -1
	 * entries. For example, [-1, 0] becomes [0] with true and [-1] with false. The kept entries
	 * are gathered in a copy and swapped in, so newList is never changed while it is being
	 * iterated.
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
	
	private void showPicture(){
		// The picture callback writes into adapter, so the adapter has to be created and attached
		// before getPicture is issued.
		adapter = new PictureAdapter(this);
	
		picture.setAdapter(adapter);
		//由网络解析出来的
		httpManager.getPicture(HomeActivity.this);
		picture.addRadios();
	}
	
	@Override
	public void clickBtn(View v) {
		if (v == attendbtn) {//我要参与
			startActivity(new Intent(this,AttendActivity.class));
		} else if (v== needbtn){//我有需求
			startActivity(new Intent(this,MyReleaseActivity.class));
		} else if (v == reportbtn) {//我要报名
			// Switches the shared TabActivity instance to tab2 before starting TabActivity. This
			// requires TabActivity.instance to be set already.
			TabActivity.instance.tabHost.setCurrentTabByTag(tab2);
			startActivity(new Intent(this,TabActivity.class));
		} else if(v == title){
			// Opens the entry currently shown. The size check covers an empty list and an index
			// left over from a longer list.
			if(newList.size()>index){
				HomeNew hn = newList.get(index);
				Intent intent = new Intent(this, VolunteerMessageViewActivity.class);
	            intent.putExtra("id",hn.getId());
	            intent.putExtra("type",hn.getType());
	            startActivity(intent);
			}	
		}
	}

	@Override
	protected void onDestroy() {
		// The ticker reposts itself, so its pending run is dropped with the screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}

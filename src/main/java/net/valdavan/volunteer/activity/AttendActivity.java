/*
 * Shows a welcome screen with a picture carousel filled from the server and two buttons that
 * switch the main tab screen to the team tab or the project tab. onCreate sets up the custom title
 * bar, registers the HTTP callback, and then calls showPicture. showPicture attaches an empty
 * PictureAdapter and starts the request, and the callback later fills that adapter. Tapping a
 * picture opens PictureActivity with that item.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.widget.ImageViews;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.PictureAdapter;
import net.valdavan.volunteer.activity.widget.ZyzjRollNews;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.HomeNew;
import net.tsz.afinal.annotation.view.ViewInject;

public class AttendActivity extends BaseActivity {
	PictureAdapter adapter;
	BaseTextView title;
	ImageView back;
	private int index;
	private int type;
	private List<HomeNew> newList=new ArrayList<HomeNew>();
	@ViewInject(id = R.id.picture)
	ImageViews picture;
	List<ZyzjRollNews> list;
	/**
	 * 参与团队
	 */
	@ViewInject(id = R.id.attend_team, click = "clickBtn")
	ImageButton attendteam;
	/**
	 * 参与项目
	 */
	@ViewInject(id = R.id.attend_item, click = "clickBtn")
	ImageButton attenditem;
	private String tab3 = "tab3";
	private String tab4 = "tab4";
	@Manager
	private HttpManager httpManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when the caller passed no type.
		type = getIntent().getIntExtra("type", 1);
		// The custom title feature has to be requested before setContentView, and its layout set
		// after it, which is why these three calls run in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.attend_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("欢迎您的到来");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AttendActivity.this.finish();
			}
		});
		// The callback is registered before showPicture sends the request so that the response
		// reaches it. httpManager is used right after super.onCreate, so it has to be set by then.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			
			@Override
			public void setObj(Object obj) {
				list = (List<ZyzjRollNews>) obj;
				if(list!=null&&list.size()!=0){
					for(ZyzjRollNews pic : list){
						adapter.putItem(pic);
					}
				}
				// The adapter is refreshed even when the list is null or empty, so the view is
				// redrawn in every case.
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void setInfo(List l) {
				
			}
		});
		showPicture();
		picture.setOnItemClick(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ZyzjRollNews pic = (ZyzjRollNews) picture.getAdapter().getItem(position);
				Intent intent = new Intent(AttendActivity.this, PictureActivity.class);
				intent.putExtra("ZyzjRollNews", pic);
				AttendActivity.this.startActivity(intent);
			}
		});
	}
	
	private void showPicture() {
		adapter = new PictureAdapter(this);
		picture.setAdapter(adapter);
		httpManager.getPicture(this);
		picture.addRadios();
	}
	
	
	@Override
	public void clickBtn(View v) {
		if(attendteam==v){
			//跳转到我的团队
			TabActivity.instance.tabHost.setCurrentTabByTag(tab4);
			startActivity(new Intent(AttendActivity.this,TabActivity.class));
		}else if(attenditem==v){
			//跳转到我的项目
			TabActivity.instance.tabHost.setCurrentTabByTag(tab3);
			startActivity(new Intent(AttendActivity.this,TabActivity.class));
		}else if(title==v&&newList.size()>index){
			HomeNew hn=newList.get(index);
			Intent intent= new Intent(AttendActivity.this,VolunteerMessageViewActivity.class);
			intent.putExtra("id", hn.getId());
			intent.putExtra("type", hn.getType());
			startActivity(intent);
		}
	}

}

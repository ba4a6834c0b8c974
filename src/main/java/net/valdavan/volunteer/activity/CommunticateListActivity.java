/*
 * Lists discussion posts in a BaseListView, loads them page by page through HttpManager, and opens
 * a post's detail screen on tap. getMoreCommuniteList advances page and sends the request. The
 * registered callback clears the adapter when page 1 arrives and otherwise appends the rows.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.DiscussAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.ZyzjDiscuss;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 交流
 */
public class CommunticateListActivity extends BaseActivity {

	@Manager
	private HttpManager httpManager;

	ImageView back;
	BaseTextView title;
	@ViewInject(id = R.id.communticatelist, itemClick = "clickItem")
	BaseListView communitcatelist;

	DiscussAdapter Disadapter;
	/**
	 * Last page requested; it starts at 0, so the first request asks for page 1.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allcommunicate_list);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("交流");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setVisibility(View.INVISIBLE);
		// Registered before the first request so that replies reach the list. Disadapter is
		// created just after this, so replies must arrive after onCreate finishes.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@Override
			public void setInfo(List info) {
			}

			@Override
			public void setPage(Pagination pagi) {
				List<Object> list = pagi.getRows();
				ZyzjDiscuss dis;
				if (pagi.getPage() == 1) { // 第一页
					Disadapter.clear();
				}
				for (Object o : list) {
					dis = (ZyzjDiscuss) o;
					Disadapter.putItem(dis);
				}
				Disadapter.notifyDataSetChanged();
			}
		});
		Disadapter = new DiscussAdapter(this);
		communitcatelist.setAdapter(Disadapter);
		// onCreate requests page 1 and the onResume that follows requests page 2, so both pages
		// load at start. Each later resume asks for the next page, not page 1.
		getMoreCommuniteList();
		communitcatelist.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				// The toast is shown each time the end of the list is reached, before any reply.
				getMoreCommuniteList();
				Toast.makeText(getApplicationContext(), "已显示全部数据！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 获取更多交流列表
	 */
	private void getMoreCommuniteList() {
		page++;
		httpManager.communicationList(this, page);
	}

	@Override
	protected void onResume() {
		getMoreCommuniteList();
		super.onResume();
	}

	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		ZyzjDiscuss diss = (ZyzjDiscuss) list.getAdapter().getItem(index);
		Intent intent = new Intent(this, CommunicateViewActivity.class);
		intent.putExtra("id", diss.getUuid());
		startActivity(intent);
		super.clickItem(list, v, index, id);
	}

}

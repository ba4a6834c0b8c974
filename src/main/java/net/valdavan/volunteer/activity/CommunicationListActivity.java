/*
 * Shows discussion posts as a picture waterfall in a multi-column list, and opens a post's detail
 * screen for logged-in users. onResume restarts at page 1, and the load-more listener asks
 * HttpManager for the following pages. Replies come back through the registered callback, which
 * turns each post into an ImageWrapper. Page 1 clears the grid first, and later pages are
 * appended.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.lurencun.android.adapter.AbstractAdapter;
import com.lurencun.android.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.pla.PullToRefreshSampleActivity;
import net.valdavan.volunteer.activity.pla.internal.ImageWrapper;
import net.valdavan.volunteer.activity.pla.internal.SimpleViewBuilder;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.ZyzjDiscuss;
import net.valdavan.volunteer.util.Config;

/**
 * 交流列表
 * 
 */
public class CommunicationListActivity extends BaseActivity {

	@Manager
	private HttpManager httpManager;

	ImageView back;
	BaseTextView title;

	protected AbstractAdapter<ImageWrapper> mAdapter = null;
	protected MultiColumnListView mWaterfallView = null;

	/**
	 * Last page requested; onResume sets it to 1 and each load-more adds one.
	 */
	private int page;

	/**
	 * Menu item id that onOptionsItemSelected checks for.
	 */
	public static final int PULL_TO_REFRESH_ID = 1008611;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getIntent().getIntExtra("type", 1);
		setContentView(R.layout.activity_communicate_list);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("交流");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setVisibility(View.INVISIBLE);

		mWaterfallView = (MultiColumnListView) findViewById(R.id.communicate_list);

		// The callback uses mAdapter, which is only created below, so responses must arrive
		// after onCreate finishes.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@Override
			public void setInfo(List info) {
			}

			@Override
			public void setPage(Pagination pagi) {
				List<Object> list = pagi.getRows();
				List<ImageWrapper> data = new ArrayList<ImageWrapper>();
				ImageWrapper iw;
				ZyzjDiscuss dis;
				int i = 0;
				// Page 1 replaces the grid; later pages are appended.
				if(pagi.getPage()==1){ //第一页
					mAdapter.clear();
				}
				for (Object o : list) {
					dis = (ZyzjDiscuss) o;

					iw = new ImageWrapper();
					// Width is fixed and height grows by 20 per row of the reply, giving staggered
					// tiles: rows 0, 1 and 2 get heights 330, 350 and 370.
					iw.width = 530;
					iw.height = 330 + i * 20;
					iw.id=dis.getUuid();
					// The picture URL is Config's host plus the post's path; the uuid is kept so a
					// tap can open the detail screen.
					iw.url = Config.getHttpHost() + dis.getPicpath();
					iw.name=dis.getTitle();
					data.add(iw);
					i++;
				}
				// An empty page leaves the grid and its adapter untouched.
				if(data.size()>0){
					mAdapter.add(data);
					mAdapter.notifyDataSetChanged();	
				}			
			}
		});
		mAdapter = new CommonAdapter<ImageWrapper>(getLayoutInflater(), new SimpleViewBuilder(this));
		mWaterfallView.setAdapter(mAdapter);

		mWaterfallView.setOnLoadMoreListener(new MultiColumnListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				// The page number advances as soon as the request is sent, before its reply
				// arrives.
				page++;
				httpManager.communicationList(CommunicationListActivity.this, page);

				// The loading indicator is ended after five seconds, whatever the reply.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mWaterfallView.onLoadMoreComplete();
					}
				}, 5 * 1000);
			}
		});

		mWaterfallView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> adapterView, View arg1, int position, long arg3) {
				ImageWrapper iw = (ImageWrapper) adapterView.getAdapter().getItem(position);
				// Only logged-in users reach the detail screen; others get the login screen and a
				// toast.
				if (Global.userInfo != null) {
					Intent intent = new Intent(CommunicationListActivity.this, CommunicateViewActivity.class);
					intent.putExtra("id", iw.id);
					startActivity(intent);
				}else {
					Intent i = new Intent(CommunicationListActivity.this, LoginActivity.class);
					startActivity(i);
					Toast.makeText(CommunicationListActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The grid is emptied here, and again in the callback when page 1 arrives.
		if(mAdapter!=null){
			mAdapter.clear();
		}		
		page=1;
		httpManager.communicationList(this, page);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == PULL_TO_REFRESH_ID) {
			Intent intent = new Intent(this, PullToRefreshSampleActivity.class);
			startActivity(intent);
		}

		// Every menu item is reported as handled, whatever its id.
		return true;
	}

}

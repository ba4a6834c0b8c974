/*
 * Lists teams page by page, filtered by category and area chosen from dialogs. setData advances
 * currentPage and asks httpManager.teamList for that page. The reply comes back through the
 * setPage callback, which clears the adapter on page 1 and otherwise appends rows. Refresh,
 * onResume and every filter change reset currentPage to 0 before calling setData, so they reload
 * from page 1; reaching the list end fetches the next page. Tapping a team opens
 * VolunteerOrgViewActivity with its team code.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.OrgVolunteerClientAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * <h2>OrgVolunteerListActivity</h2>
 * 机构志愿列表
 * 
 */
public class OrgVolunteerListActivity extends BaseActivity{

	@ViewInject(id=R.id.org_list,itemClick="clickItem")
	BaseListView listView;
	private OrgVolunteerClientAdapter orgVolunteerClientAdapter;
	ImageView back;
	@ViewInject(click="clickBtn" , id=R.id.volunteer_org_list_cate)
	Button btnCate;
	
	@ViewInject(click="clickBtn" , id=R.id.volunteer_org_list_cate_two)
	Button btnCate2;
	
	@ViewInject(click="clickBtn" , id=R.id.volunteer_org_list_area)
	Button btnArea;
	
	@ViewInject(click="clickBtn" , id=R.id.volunteer_org_list_area_two)
	Button btnArea2;
	
	/**
	 * Holds the last page requested. 0 means "start over", because setData increments before it
	 * sends.
	 */
	private int currentPage;//当前页
	
	private String area;//地区
	
	private String cate;//类别
	
	private String teamname;
	
	@Manager
	private HttpManager httpManager;
	
	BaseTextView title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_org_list);
		
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("加入团队");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setVisibility(View.GONE);
		
		setTitle(getString(R.string.title_activity_org_view));
		orgVolunteerClientAdapter = new OrgVolunteerClientAdapter(this);		
		listView.setOnRefreshListener(new BaseListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes setData request page 1, whose reply clears the old rows.
				currentPage = 0;
				setData();
			}
		});
		listView.setAdapter(orgVolunteerClientAdapter);
		// No reset here, so each end-of-list event requests currentPage + 1 and the rows are
		// appended.
		listView.setOnEnd(new BaseListView.OnListEnd() {
			
			@Override
			public void atlistend(AdapterView<?> list) {
				setData();
			}
		});
		
		// Registered in onCreate, which runs before onResume sends the first request, so no reply
		// arrives before the callback is set.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setInfo(List objs) {
				
			}
			
			@Override
			public void setPage(Pagination pagi) {
				listView.isOverAndSetPage(pagi);
				listView.isRefreshComplete();
				// Page 1 replaces the contents and later pages append. After three loaded pages, a
				// refresh requests page 1 and the list shrinks back to that page's rows.
				if(pagi.getPage()==1)
				{
					orgVolunteerClientAdapter.clear();
				}
				// Rows go into the adapter unchecked; clickItem later casts them to TeamInfo.
				for (Object obj : pagi.getRows()) {
					orgVolunteerClientAdapter.putItem(obj);	
				}
				orgVolunteerClientAdapter.notifyDataSetChanged();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		// Runs every time the activity returns to the foreground, so coming back from a team
		// detail reloads from page 1.
		this.currentPage=0;
		setData();
		super.onResume();
	}
	
	/**
	 * 设置内容
	 */
	private void setData()
	{
		// Pre-increment: from a reset value of 0 this asks for page 1, and after page 2 it asks
		// for page 3.
		currentPage++;
		httpManager.teamList(OrgVolunteerListActivity.this, cate, area, teamname, currentPage);
	}
	
	@Override
	public void clickBtn(View v) {
		// Both area buttons open the same dialog, but only btnArea's label is updated with the
		// choice.
		if(v==btnArea||v==btnArea2)
		{
			ListDialog dialog = new ListDialog(this);
			List list = ResourceUtils.getAreaCities();
			dialog.show(new ListDialog.OnSetFunction() {
				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {
				}
				
				@Override
				public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
					// Storing the chosen id and resetting to page 0 makes the next request filter
					// by that area from page 1.
					area = model.getId();
					btnArea.setText(model.getName());
					OrgVolunteerListActivity.this.currentPage=0;
					setData();
				}

				@Override
				public void clickOk(ListDialog dialog) {
					// OK clears the area filter to an empty string and shows 全部地区 before
					// reloading.
					OrgVolunteerListActivity.this.area="";
					OrgVolunteerListActivity.this.currentPage=0;
					OrgVolunteerListActivity.this.btnArea.setText("全部地区");
					setData();
				}

				@Override
				public void clickCancel(ListDialog dialog) {
				}
			}, list);
			dialog.configShow(View.VISIBLE, View.GONE);
			dialog.configTextView("全部地区", null);
		}
		else if(v==btnCate||v==btnCate2)
		{
			// Dialog entries come from the teamtype resource map, with each key as the id and its
			// value as the name. Null keys are skipped, and entries follow the map's key order.
			List<IListDialogModel> list = new ArrayList<IListDialogModel>();
			Map map = ResourceUtils.getResourceMap("teamtype");
			for (Object key : map.keySet()) {
				if (key != null) {
					Res res = new Res();
					res.setId(key.toString());
					res.setName(map.get(key).toString());
					list.add(res);
				}
			}
			
			ListDialog dialog = new ListDialog(this);
			dialog.show(new ListDialog.OnSetFunction() {
				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {}
				
				@Override
				public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
					// Works like the area dialog: the chosen id becomes the cate filter and the
					// list reloads from page 1.
					cate = model.getId();
					btnCate.setText(model.getName());
					OrgVolunteerListActivity.this.currentPage=0;
					setData();
				}

				@Override
				public void clickOk(ListDialog dialog) {
					// OK clears the category filter to an empty string and restores the 全部类别
					// label.
					cate = "";
					btnCate.setText("全部类别");
					OrgVolunteerListActivity.this.currentPage=0;
					setData();
				}

				@Override
				public void clickCancel(ListDialog dialog) {
					
				}
			}, list);
			dialog.configShow(View.VISIBLE, View.GONE);
			dialog.configTextView("全部类别", null);
		}
	}
	
	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		// Only taps on this list open a team. The item is cast to TeamInfo, and its team code goes
		// under the key "id".
		if(list==listView)
		{
			TeamInfo ti = (TeamInfo)list.getAdapter().getItem(index);
			Intent intent = new Intent(this, VolunteerOrgViewActivity.class);
			intent.putExtra("id", ti.getTeamcode());
			startActivity(intent);
		}
		// The base handler runs for every tap, including those handled above.
		super.clickItem(list, v, index, id);
	}
}

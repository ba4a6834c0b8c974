/*
 * Lists team activities from the server in a pull-to-refresh list that loads more pages at its
 * end, with filters for area, category and the user's own association. Every fetch goes through
 * setData, which advances currentPage and asks httpManager for that page with the current state,
 * cate, area and flag. Results arrive in the setPage callback, which clears the adapter for page 1
 * and appends otherwise. A filter change resets currentPage to 0 before calling setData, so the
 * next request is page 1 and replaces the list. Tapping a row opens that activity's detail screen.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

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
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdVolunteerClientAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

public class HdVolunteerListActivity extends BaseActivity {
	
	private HdVolunteerClientAdapter adapter;
	private int currentPage;
	private int flag;
	private String state;
	private String cate;
	private String area;
	
	ImageView back;
	BaseTextView title;
	
	@Manager
	private HttpManager httpManager;
	
	@ViewInject(id=R.id.vol_hd_list,itemClick="clickItem")
	private BaseListView listView;
	
	@ViewInject(click="clickBtn",id=R.id.volunteer_hd_list_state)
	Button btnState;
	
	@ViewInject(click="clickBtn",id=R.id.volunteer_hd_list_area)
	Button btnArea;
	@ViewInject(click="clickBtn",id=R.id.volunteer_hd_list_cate)
	private Button btnCate;
	
	private int type;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The type extra defaults to 1. Only type 2 wires the back button to finish; any other
		// value hides it while keeping its layout space.
		type = getIntent().getIntExtra("type", 1);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_volunteer_hd_list);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("组织需求");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		if(type == 2){
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}else{
			back.setVisibility(View.INVISIBLE);
		}
		adapter = new HdVolunteerClientAdapter(this);
		listView.setOnRefreshListener(new BaseListView.OnRefreshListener () {
			@Override
			public void onRefresh() {
				// Setting 0 first makes setData request page 1, which setPage treats as a fresh
				// list.
				currentPage = 0;
				setData();
			}
		});
		listView.setAdapter(adapter);
		listView.setOnEnd(new BaseListView.OnListEnd() {
			
			@Override
			public void atlistend(AdapterView<?> list) {
				// No reset here, so setData moves on to the next page, e.g. from page 2 to page 3,
				// and setPage appends those rows.
				setData();
			}
		});
		
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			
			@Override
			public void setInfo(List list) {
				
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void setPage(Pagination pagi) {
				listView.isOverAndSetPage(pagi);
				listView.isRefreshComplete();
				List<Object> tlist = pagi.getRows();
				// Page 1 replaces the current rows and any later page is appended, so a refresh or
				// filter change does not mix old results with new ones.
				if(pagi.getPage()==1){
					adapter.clear();
				}
				for(Object team:tlist){
					adapter.putItem(team);
				}
				adapter.notifyDataSetChanged();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		// Every resume, including a return from the detail screen, resets state to "1" and flag to
		// 0 and reloads from page 1. area and cate keep their last values.
		state = "1";
		currentPage = 0;
		flag = 0;
		setData();
		super.onResume();
	}
	
	private void setData(){
		// Incrementing before the request means currentPage holds the page last asked for: 0
		// becomes 1 on the first call.
		currentPage++;
		httpManager.productList(this, state, cate, area, currentPage, flag);
	}
	
	@Override
	public void clickBtn(View v) {
		if(v == btnArea){
			// Choosing an area drops back to flag 0, which leaves association mode.
			flag = 0;
			btnState.requestFocus();
			ListDialog dialog = new ListDialog(this);
			List areaList = ResourceUtils.getAreaCities();
			
			dialog.show(new ListDialog.OnSetFunction() {
				
				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {
					
				}
				
				@Override
				public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
					// A chosen area stores its id for the query and shows its name on the button,
					// then reloads from page 1.
					area = model.getId();
					btnArea.setText(model.getName());
					currentPage = 0;
					setData();
				}
				
				@Override
				public void clickOk(ListDialog dialog) {
					// The dialog's OK clears the area filter to an empty string and restores the
					// all-areas label.
					area = "";
					btnArea.setText("全部地区");
					currentPage = 0;
					setData();
				}
				
				@Override
				public void clickCancel(ListDialog dialog) {
					
				}
			},areaList);
			
			dialog.configShow(View.VISIBLE, View.GONE);
			dialog.configTextView("全部地区",null);
		}else if(v == btnCate){
			flag = 0;
			List<IListDialogModel> cateList = new ArrayList<IListDialogModel>();
			 Map map = ResourceUtils.getResourceMap("activitytype");
			 // Builds the category choices from the activitytype resource map and skips null keys.
			 // Each key becomes the id and its value the shown name.
			 for(Object key : map.keySet()){
				 if(key != null){
				 Res res = new Res();
				 res.setId(key.toString());
				 res.setName(map.get(key).toString());
				 cateList.add(res);
				 }
			 }
			 ListDialog dialog = new ListDialog(this);
			 dialog.show(new ListDialog.OnSetFunction() {
					
					@Override
					public void showNext(ListDialog dialog, IListDialogModel model) {
						
					}
					
					@Override
					public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
						cate = model.getId();
						btnCate.setText(model.getName());
						currentPage = 0;
						setData();
					}
					
					@Override
					public void clickOk(ListDialog dialog) {
						cate = "";
						btnCate.setText("全部类别");
						currentPage = 0;
						setData();
					}
					
					@Override
					public void clickCancel(ListDialog dialog) {
						
					}
				},cateList);
				
				dialog.configShow(View.VISIBLE, View.GONE);
				dialog.configTextView("全部类别",null);
		}else if(v == btnState){
			// Association mode needs a signed-in user. With Global.userInfo set it switches flag
			// to 1 and reloads page 1; without it, a toast appears, LoginActivity opens and flag
			// is left unchanged.
			if(Global.userInfo != null){
				currentPage = 0;
				flag = 1;
				setData();
				btnState.setText("所属协会");
			}else{
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				Intent i = new Intent(HdVolunteerListActivity.this,LoginActivity.class);
				startActivity(i);
			}
			
		}
		
		
	}
	
	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		// Rows are cast to TeamActivity, and the activity code goes to the detail screen under the
		// "id" extra.
		TeamActivity ta = (TeamActivity) list.getAdapter().getItem(index);
		Intent intent = new Intent(HdVolunteerListActivity.this,VolunteerHdViewActivity.class);
		intent.putExtra("id", ta.getActivitycode());
		startActivity(intent);
		super.clickItem(list, v, index, id);
	}

}

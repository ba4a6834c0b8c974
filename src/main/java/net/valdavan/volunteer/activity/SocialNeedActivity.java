/*
 * Shows a paged list of social-need project entries that can be narrowed by area, category and
 * claim state, and opens a detail screen for a tapped entry. Every request goes through setData,
 * which bumps currentPage and asks the injected HttpManager for that page with the current state,
 * cate and area filters. Replies arrive later through the setPage callback registered in onCreate,
 * which clears the adapter when page 1 comes back and otherwise appends rows. Filter changes and
 * pull-to-refresh reset currentPage to 0 first so the next request asks for page 1, while reaching
 * the list end asks for the following page.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdMyVolunteerClientAdapter;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

public class SocialNeedActivity extends BaseActivity {

	/**
	 * Pull-to-refresh list; the injection annotation routes item taps to clickItem by name.
	 */
	@ViewInject(id = R.id.vol_hd_list,itemClick="clickItem")
	private BaseListView listView;
	
	/**
	 * All three filter buttons send their clicks to clickBtn, which tells them apart by reference.
	 */
	@ViewInject(id = R.id.volunteer_hd_list_area, click = "clickBtn")
	Button btnArea;
	
	@ViewInject(id = R.id.volunteer_hd_list_state, click = "clickBtn")
	Button btnState;
	
	@ViewInject(id = R.id.volunteer_hd_list_cate, click = "clickBtn")
	private Button btnCate;

	/**
	 * Holds the rows shown in listView; filled only from the setPage callback.
	 */
	private HdMyVolunteerClientAdapter adapter;

	@Manager
	private HttpManager httpManager;

	/**
	 * Filter values sent with every request; they stay null until the user picks an option, and
	 * choosing the first "all" entry stores an empty string instead.
	 */
	private String state, cate, area;

	/**
	 * Last page requested; setData increments it before sending, so setting it to 0 makes the next
	 * request ask for page 1.
	 */
	private int currentPage;
	
	private int type; 
	
	BaseTextView title;
	ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_volunteer_social_hd_list);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("社会需求");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SocialNeedActivity.this.finish();
			}
		});
		adapter = new HdMyVolunteerClientAdapter(this);
		// Refresh restarts at page 1, so the reply's page number makes setPage clear the old rows.
		listView.setOnRefreshListener(new BaseListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				currentPage = 0;
				setData();
			}
		});
		listView.setAdapter(adapter);
		// The end-of-list event leaves currentPage as is, so setData fetches the next page and its
		// rows are appended.
		listView.setOnEnd(new BaseListView.OnListEnd(){
		@Override
		public void atlistend(AdapterView<?> list) {
				setData();
			}
			
		});
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@SuppressWarnings("rawtypes")
			@Override
			public void setInfo(List list) {

			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void setPage(Pagination pagi) {
				// Hands the pagination info to the list and ends its refresh state before the rows
				// change.
				listView.isOverAndSetPage(pagi);
				listView.isRefreshComplete();
				List<Object> list = pagi.getRows();
				// A first-page reply replaces the list and any later page is appended; for example
				// a filter change sets currentPage to 0, setData requests page 1, and the adapter
				// is cleared before the new rows go in.
				if (pagi.getPage() == 1) {
					adapter.clear();
				}
				for (Object a : list) {
					adapter.putItem(a);
				}
				adapter.notifyDataSetChanged();
			}

		});

	}
	
	/**
	 * Pre-increments currentPage, so callers either reset it to 0 for a fresh load or leave it to
	 * fetch the next page; the result comes back only through setPage.
	 */
	private void setData() {
		currentPage++;
		httpManager.projectInfoFormList(this, state, cate, area, currentPage);
	}

	@Override
	protected void onResume() {
		// Reloads from page 1 each time the screen comes to the foreground, including the first
		// time after onCreate.
		currentPage = 0;
		setData();
		super.onResume();
	}

	@Override
	public void clickBtn(View v) {
		if (v == btnArea) {

			btnState.requestFocus();

			ListDialog dialog = new ListDialog(this);
			List list = ResourceUtils.getAreaCities();
			dialog.show(new ListDialog.OnSetFunction() {

				@Override
				public void showNext(ListDialog dialog, IListDialogModel model) {

				}

				@Override
				public void setCallback(ListDialog dialog,IListDialogModel model, String fullName) {
					// Stores the chosen area's id for requests, shows its name on the button, then
					// reloads from page 1.
					area = model.getId();
					btnArea.setText(model.getName());
					currentPage = 0;
					setData();
				}

				// The dialog's OK action clears the area filter rather than confirming a pick,
				// restoring the all-areas label and reloading from page 1.
				@Override
				public void clickOk(ListDialog dialog) {
					area = "";
					btnArea.setText("全部地区");
					currentPage = 0;
					setData();
				}

				@Override
				public void clickCancel(ListDialog dialog) {

				}

			}, list);
			dialog.configShow(View.VISIBLE, View.GONE);
			dialog.configTextView("全部地区", null);

		} else if (v == btnCate) {

			new AlertDialog.Builder(this).setTitle("选择类别")
					.setItems(new String[] { "全部", "个人", "团队" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Maps the list position to the value sent to the server: 0
									// (all) gives an empty string, 1 (individual) gives "0", 2
									// (team) gives "1".
									switch (which) {
									case 0:
										cate = "";
										btnCate.setText("全部");
										break;
									case 1:
										cate = "0";
										btnCate.setText("个人");
										break;
									case 2:
										cate = "1";
										btnCate.setText("团队");
										break;
									}
									// Any pick, including "all", restarts the list from page 1.
									currentPage = 0;
									setData();
								}

							}).show();
		} else if (v == btnState) {
			currentPage = 0;
			setData();
			btnState.setText("认领状态");
			new AlertDialog.Builder(this).setTitle("选择认领")
					.setItems(new String[] { "全部", "待认领", "已认领", "已完成" },
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Maps the list position to the claim-state code: 0 (all)
									// gives an empty string, 1 (awaiting claim) "0", 2 (claimed)
									// "1", 3 (completed) "2".
									switch (which) {
									case 0:
										state = "";
										btnState.setText("全部");
										break;
									case 1:
										state = "0";
										btnState.setText("待认领");
										break;
									case 2:
										state = "1";
										btnState.setText("已认领");
										break;
									case 3:
										state = "2";
										btnState.setText("已完成");
										break;
									}
									currentPage = 0;
									setData();
								}

							}).show();
			currentPage = 0;
			setData();

		}

	}

	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		super.clickItem(list, v, index, id);
		// The adapter item at the tapped index is cast to ProjectInfoForm, and only its id is
		// passed to the detail screen under the "id" extra.
		ProjectInfoForm ta = (ProjectInfoForm) list.getAdapter().getItem(index);
			Intent intent = new Intent(this, VolunteerNeedHdViewActivity.class);
			intent.putExtra("id", ta.getId());
			startActivity(intent);
	}

}

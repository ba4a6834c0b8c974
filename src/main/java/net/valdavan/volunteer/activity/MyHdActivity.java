/*
 * Paged list of activities the user has joined. getVolunteerAttendActivity posts the next page
 * number to the configured service, and its callback parses a Pagination of ActivityMember rows
 * into the adapter. It runs once from onCreate and again each time the list view reports its end.
 * Tapping a row fetches that activity's details by its code, then opens VolunteerHdViewActivity
 * with the code returned by the server.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdVolunteerAdapter;
import net.valdavan.volunteer.model.ActivityMember;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHdActivity extends BaseActivity {
	ImageView back;
	BaseTextView title;
	/**
	 * One-based number of the last page requested; it starts at 0 and is raised before each
	 * request.
	 */
	private int currentVolunteerActuvity;

	@ViewInject(id = R.id.my_hd_list, itemClick = "clickItem")
	BaseListView hdListView;

	private HdVolunteerAdapter hdVolunteerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView installs the layout; the
		// screen uses its own title bar views instead.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_hd_list);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("我参与的项目");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hdVolunteerAdapter = new HdVolunteerAdapter(this);
		hdListView.setAdapter(hdVolunteerAdapter);
		getVolunteerAttendActivity();
		// The listener is set after the first request, and each end-of-list event asks for the
		// next page.
		hdListView.setOnEnd(new BaseListView.OnListEnd() {
			@Override
			public void atlistend(AdapterView<?> listview) {
				getVolunteerAttendActivity();
			}
		});
	}

	private void getVolunteerAttendActivity() {
		// Incrementing first means the first call sends page.currentPage=1. After one end-of-list
		// event the counter is 2, so the request asks for page 2.
		currentVolunteerActuvity++;
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_get_volunteer_ajax_activity");
		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage", currentVolunteerActuvity + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Only the page-1 request gets configUseCacheAndRefresh(true, true, true); later pages use
		// a new FinalHttpUtils with its default settings.
		if (currentVolunteerActuvity == 1) {
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(this, finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Pagination pagi = PageUtils.JsonToPagination(t.toString(), ActivityMember.class);
				// the first page replaces whatever the list showed before
				if (pagi.getPage() == 1) {
					hdVolunteerAdapter.clear();
				}
				// With a sum of 0 no rows are added, but a page-1 response has still emptied the
				// adapter above.
				if (pagi.getSum() > 0) {
					for (Object o : pagi.getRows()) {
						ActivityMember am = (ActivityMember) o;
						hdVolunteerAdapter.putItem(am);
					}
					hdVolunteerAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void clickItem(AdapterView<?> listview, View view, int position, long id) {
		// Taps that DateUtils reports as a fast double click are dropped, so one tap does not
		// start two detail requests.
		if (!DateUtils.isFastDoubleClick()) {
			if (listview == hdListView) {
				ActivityMember am = (ActivityMember) listview.getAdapter().getItem(position);
				getActivityView(am);
			}
		}
	}

	private void getActivityView(final ActivityMember teamActivity) {
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_get_volunteer_ajax_activity_view");
		AjaxParams ap = new AjaxParams();
		// Only a row with a non-empty activity code triggers a request; otherwise a short toast is
		// shown and nothing opens.
		if (!Validators.isEmpty(teamActivity.getActivitycode())) {
			ap.put("id", teamActivity.getActivitycode());
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			finalHttp.configUseCache(true);
			finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(this, finalHttp) {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject jo = new JSONObject(t.toString());
						TeamActivity ta = BeanUtils.transJsonToBean(jo, TeamActivity.class);
						Intent i = new Intent(MyHdActivity.this, VolunteerHdViewActivity.class);
						// joinStatus is always 1 here, matching rows that come from the joined
						// list. The id comes from the parsed response, not from the tapped row.
						i.putExtra("joinStatus", 1);
						i.putExtra("id", ta.getActivitycode());
						MyHdActivity.this.startActivity(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			Toast.makeText(getApplicationContext(), "没有相应信息", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

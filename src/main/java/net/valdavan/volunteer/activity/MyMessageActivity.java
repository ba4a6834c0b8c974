/*
 * Lists in-site messages one page at a time. Each getVolunteerMessage call posts the next page
 * number, and the reply is turned into a Pagination of MessageReceive rows that are appended to
 * the adapter. Page 1 clears the adapter first. Reaching the end of the list requests the
 * following page. Tapping a row opens VolunteerMessageViewActivity with the message code.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.VolunteerMessageAdapter;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class MyMessageActivity extends BaseActivity {
	ImageView back ;
	BaseTextView title ;
	
	@ViewInject(id=R.id.my_message_list,itemClick="clickItem")
	BaseListView messageListView;
	private VolunteerMessageAdapter volunteerMessageAdapter;
	/**
	 * Starts at 0 and is incremented before each request, so the first call asks for page 1. This
	 * class never resets it.
	 */
	private int currentVolunteerMessage;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout supplies its own title bar views, so the window title is removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_message_list);
		
		title =  (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("站内信");
		back =  (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		volunteerMessageAdapter = new VolunteerMessageAdapter(this);
		messageListView.setAdapter(volunteerMessageAdapter);
		getVolunteerMessage();
		// Each end-of-list event advances the page counter and requests the next page.
		messageListView.setOnEnd(new BaseListView.OnListEnd() {
			@Override
			public void atlistend(AdapterView<?> list) {
				getVolunteerMessage();
			}
		});
	}
	
	private void getVolunteerMessage(){
		currentVolunteerMessage++;
		Properties props = PropertiesUtil.getProperties("httpservice");
		final String host = props.getProperty("host");// 获取数据的接口地址
		final String method = props.getProperty("method_get_volunteer_ajax_message");// 获取数据的接口地址
		
		AjaxParams ap = new AjaxParams();
		ap.put("page.currentPage",currentVolunteerMessage+"");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Only the first page is configured for cache-and-refresh.
		if(currentVolunteerMessage == 1)finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host +method, ap, new AjaxCallBackVolunteer<Object>(this,finalHttp){							
			@Override				
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Pagination pagi = PageUtils.JsonToPagination(t.toString(), MessageReceive.class);
				// Clearing on page 1 makes a repeated first page replace the list instead of
				// duplicating it.
				if(pagi.getPage()==1)volunteerMessageAdapter.clear();
				// When the pagination reports a sum of zero, nothing is added and the list isn't
				// redrawn.
				if(pagi.getSum()>0){
					for(Object o:pagi.getRows()){
						MessageReceive mr=(MessageReceive) o;
						volunteerMessageAdapter.putItem(mr);
					}
					volunteerMessageAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void clickItem(AdapterView<?> adapterView, View v, int index, long id) {
		if (!DateUtils.isFastDoubleClick()) {
			if(adapterView == messageListView){
				MessageReceive mr = (MessageReceive) adapterView.getAdapter().getItem(index);
				Intent i = new Intent(this,VolunteerMessageViewActivity.class);
				// The message code travels under the extra key "id".
				i.putExtra("id", mr.getMessagecode());
				startActivity(i);
			}
		}
	}

	/**
	 * Nothing is reloaded on resume, so the list keeps its loaded pages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}

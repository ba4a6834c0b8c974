/*
 * Shows an organization page whose three tab buttons switch a ViewFlipper between pages 0, 1 and
 * 2. clicked maps a button to a page number, turnTo walks the flipper there one step at a time,
 * and showbiaoqian moves the highlight with each step. The organization id read from the launching
 * intent feeds two course requests. Each request builds its URL from configured properties and
 * passes its reply to AjaxCallBackVolunteer.
 */
package net.valdavan.volunteer.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ViewFlipper;

import java.util.Properties;

import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 机构强势功能页面
 */
public class OrgViewActivity extends BaseQsngActivity {
	@ViewInject(click = "clicked", id = R.id.org_view_button1)
	private Button button1;
	@ViewInject(click = "clicked", id = R.id.org_view_button2)
	private Button button2;
	@ViewInject(click = "clicked", id = R.id.org_view_button3)
	private Button button3;
	Button[] buttons;
	ViewFlipper flipper;
	/**
	 * Mirrors the flipper's shown child, because showNext and showPrevious move relative to the
	 * current child; if the two drift apart, the tabs highlight the wrong page.
	 */
	private int currectPage = 0;
	@ViewInject(id = R.id.org_view_image)
	private NetImageView orgImage;
	@ViewInject(id = R.id.org_view_name)
	private BaseTextView orgName;
	@ViewInject(id = R.id.org_view_address)
	private BaseTextView orgAddress;
	@ViewInject(id = R.id.org_view_phone)
	private BaseTextView orgPhone;
	@ViewInject(id = R.id.org_view_jigoujs)
	private BaseTextView orgExtInfo;
	@ViewInject(id = R.id.org_view_list_pxkc,itemClick="itemclick")
	BaseListView org_pxkc;
	@ViewInject(id = R.id.org_view_list_tskc,itemClick="itemclick")
	BaseListView org_tskc;
	private String orgId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_org_view);
		setTitle(getString(R.string.title_activity_org_view));
		flipper = (ViewFlipper) this.findViewById(R.id.org_view_filer);
		// The order of this array fixes which button stands for page 0, 1 and 2 in showbiaoqian.
		buttons = new Button[] { button1, button2, button3 };
		orgId = this.getIntent().getStringExtra("orgId");
	}
	
	/**
	 * 翻页逻辑
	 * @param i 是第几页
	 */
	private void turnTo(int i) {
		Log.d("page", String.valueOf(i));
		if (currectPage != i) {
			if (currectPage < i) {
				currectPage++;
				showbiaoqian(currectPage);
				flipper.showNext();
			} else if (currectPage > i) {
				currectPage--;
				showbiaoqian(currectPage);
				flipper.showPrevious();
			}
			turnTo(i);
		}
	}

	public void itemclick(AdapterView<?> adapterView, View v, int index, long arg3) {
		
	}
	
	private void showbiaoqian(int page) {
		// The modulo rotates the three slots so that exactly one button is highlighted. For page
		// 1, buttons[1] gets the biaoqian drawable and buttons[2] and buttons[0] lose their
		// backgrounds.
		buttons[page% 3].setBackgroundResource(R.drawable.biaoqian);
		buttons[(page + 1) % 3].setBackgroundDrawable(null);
		buttons[(page + 2) % 3].setBackgroundDrawable(null);
	}

	/**
	 * 输入按钮的监听
	 * 
	 * @param v
	 */
	public void clicked(View v) {
		if (v == button1) {
			turnTo(0);
		} else if (v == button2) {
			turnTo(1);
		} else if (v == button3) {
			turnTo(2);
		}
	}

	/**
	 * 获取机构课程
	 */
	private void orgClassList() {
		// A new FinalHttpUtils is stored in the inherited finalHttp field and also handed to the
		// callback, so each request replaces the previous instance.
		finalHttp = new FinalHttpUtils();
		AjaxParams ap = new AjaxParams();
		ap.put("id", orgId);
		// Only the first page of courses is requested.
		ap.put("page", "1");
		Properties props = PropertiesUtil.getProperties();
		// The URL is host plus the method path; if either property is missing, Java concatenation
		// inserts the text null.
		String host = props.getProperty("host");
		String method = props.getProperty("method_organ_classes");
		finalHttp.get(host + method, ap,
				new AjaxCallBackVolunteer<Object>(
						this, finalHttp){
					@Override
					public void onSuccess(Object t) {
						// The reply gets only AjaxCallBackVolunteer's default success handling;
						// nothing here reads it.
						super.onSuccess(t);
					}
				});
	}

	/**
	 * 特殊课程
	 */
	private void orgParticularClassList(){
		// Same flow as orgClassList, but the path comes from the method_organ_particular_class
		// property.
		finalHttp = new FinalHttpUtils();
		AjaxParams ap = new AjaxParams();
		ap.put("id", orgId);
		ap.put("page", "1");
		Properties props = PropertiesUtil.getProperties();
		String host = props.getProperty("host");
		String method = props.getProperty("method_organ_particular_class");
		finalHttp.get(host + method, ap,
				new AjaxCallBackVolunteer<Object>(
						this, finalHttp){
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
					}
				});
	}
	
}

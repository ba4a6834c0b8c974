/*
 * Shows one message in detail, either an in-site message or a news notice, depending on the "type"
 * intent extra. onCreate picks the request path: an empty type or "1" goes to getMessageView, and
 * any other value goes to getTeamAndInstituteMessageView with the type passed along as msgtype.
 * Each path posts the "id" extra to a URL built from the "httpservice" properties and fills the
 * views in its success callback. Only the message path stores its result in the message field. The
 * reply button reads that field to open the send-message screen.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.TeamActivityVolunteerSendMessage;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.Messages;
import net.valdavan.volunteer.model.TeamAndInstituteNews;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Module Name: 系统消息/最新新闻、消息查看界面</p>
 *
 * <p>Description: 点击列表中的消息之后弹出此界面</p>
 *
 */
public class VolunteerMessageViewActivity extends BaseActivity {
	private static String LogTag = LogUtil.makeLogTag(VolunteerMessageViewActivity.class);
	/** 查看信息 */
	private Messages message;
	/** 接收点击信息之前OnItemClick事件中是否点击的系统信息还是最新消息 */
	private String type = "";
	@ViewInject(id = R.id.volunteer_message)
	private TextView volunteerMessage;
	/** 发送人 */
	@ViewInject(id = R.id.volunteer_message_sender)
	private BaseTextView sender;
	/** 发送人姓名部分 */
	@ViewInject(id = R.id.volunteer_message_sender_name)
	private TextView senderName;
	/** 标题 */
	@ViewInject(id = R.id.news_title)
	private BaseTextView newstitle;
	/** 发送人那行整体 */
	@ViewInject(id = R.id.volunteer_message_sender_line)
	private LinearLayout sender_line;
	/** 发送时间 */
	@ViewInject(id = R.id.volunteer_message_send_time)
	private BaseTextView sendTime;

	/** 响应按钮布局 */
	@ViewInject(id = R.id.response_comment)
	private LinearLayout responseLayout;
	/** 回复按钮 */
	@ViewInject(id = R.id.response_btn_submit)
	private Button response;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.volunteer_message_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		// The sender row and the reply buttons start hidden. Each loader makes them visible only
		// once it has data that uses them.
		sender_line.setVisibility(View.GONE);
		responseLayout.setVisibility(View.GONE);
		
		
		type = getIntent().getStringExtra("type");
		// A type other than empty, "1" or "2" leaves the layout's title text in place. Both
		// success callbacks replace the title again once data arrives.
		if(Validators.isEmpty(type)){
			((BaseTextView) findViewById(R.id.title_bar_title)).setText("站内信查看");
		}else if(type.equals("1")){//系统消息
			((BaseTextView) findViewById(R.id.title_bar_title)).setText("站内信查看");
		}else if(type.equals("2")){//最新消息
			((BaseTextView) findViewById(R.id.title_bar_title)).setText("公告");
		}
		ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Empty and "1" share the message path; every other value, "2" included, is fetched as
		// news with the type forwarded.
		if(Validators.isEmpty(type)){
			getMessageView(getIntent().getStringExtra("id"));
		}else{
			if(type.equals("1")){
				getMessageView(getIntent().getStringExtra("id"));
			}else{
				getTeamAndInstituteMessageView(getIntent().getStringExtra("id"),type);
			}
		}
		
		response.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// A tap before the message reply arrives, or after a failed or empty one, finds
				// message null and only shows the toast.
				if(!(Validators.isEmpty(message))){
					Intent intent = new Intent();
					intent.setClass(VolunteerMessageViewActivity.this,TeamActivityVolunteerSendMessage.class);
					// The reply screen is addressed by the original sender's id and name, and its
					// title is the original title prefixed with "回复：".
					intent.putExtra("mid", message.getSender());
					intent.putExtra("receivers", message.getSendername());
					intent.putExtra("titles", "回复："+message.getTitle());
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "没有相应信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 最新资讯查看
	 * @param id
	 */
	private void getTeamAndInstituteMessageView(String id,String msgype) {
		//通过变量列表获得网站基本网址
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_get_team_institute_news_view");
		AjaxParams ap = new AjaxParams();
		// With no id, no request is made and only a toast is shown.
		if (!Validators.isEmpty(id)) {
			ap.put("id", id);
			ap.put("msgtype", msgype+"");
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			finalHttp.post(host + method, ap,new AjaxCallBackVolunteer<Object>(this, finalHttp) {
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject jo = new JSONObject(t.toString());
						TeamAndInstituteNews ms = BeanUtils.transJsonToBean(jo,TeamAndInstituteNews.class);
						((BaseTextView) findViewById(R.id.title_bar_title)).setText("最新新闻");
						// News without a sender name keeps the sender line hidden; its title is
						// shown either way.
						if(!Validators.isEmpty(ms.getSendername())){
							sender.setText(ms.getSendername());
							sender_line.setVisibility(View.VISIBLE);
							senderName.setText(" 发送人：");
						}
						newstitle.setText(ms.getTitle());
						sendTime.setText(ms.getCtime());
						// Content is passed through getMsg so the news body is rendered as HTML.
						getMsg(ms.getContent());
					} catch (JSONException e) {
						// A reply that is not valid JSON is only logged, so the views keep their
						// layout defaults.
						e.printStackTrace();
					}
				}
				
			});
		}else {
			Toast.makeText(getApplicationContext(), "没有相应信息",Toast.LENGTH_SHORT).show();
		}
	
	}

	/**
	 * Renders the text as HTML; an empty string leaves the message view unchanged.
	 */
	private void getMsg(String msg){
		if(!Validators.isEmpty(msg)){
			volunteerMessage.setText(Html.fromHtml(msg));
		}
	}
	/**
	 * 获得服务器数据
	 * @param id
	 */
	private void getMessageView(String id) {
		// The reply buttons are shown before the request, so they are visible even if loading
		// fails.
		responseLayout.setVisibility(View.VISIBLE);
		//通过变量列表获得网站基本网址
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_get_volunteer_ajax_message_view");
		AjaxParams ap = new AjaxParams();
		if (!Validators.isEmpty(id)) {
			// This endpoint takes the id under the key "code", unlike the news endpoint, which
			// uses "id".
			ap.put("code", id);
			FinalHttpUtils finalHttp = new FinalHttpUtils();
			finalHttp.post(host + method, ap,new AjaxCallBackVolunteer<Object>(this, finalHttp) {
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// An empty reply shows a toast and leaves message null, which keeps the reply
					// button inert.
					if (Validators.isEmpty(t)) {
						Toast.makeText(getApplicationContext(), "没有相应信息",Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject jo = new JSONObject(t.toString());
							// Stored in the field so the reply button can read the sender and
							// title later.
							message = BeanUtils.transJsonToBean(jo,	Messages.class);
							((BaseTextView) findViewById(R.id.title_bar_title)).setText("站内信");
							// Unlike the news path, the content here is set as plain text without
							// HTML parsing.
							volunteerMessage.setText(message.getContent());
							sender.setText(message.getSendername());
							senderName.setText(" 发送人：");
							newstitle.setText(message.getTitle());
							sendTime.setText(message.getSendtime());
							sender_line.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
			});	
		} else {
			Toast.makeText(getApplicationContext(), "没有相应信息",Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Composes and sends an in-site message. onCreate reads the optional "mid", "receivers" and
 * "titles" extras, fills in the receiver label, and wires the submit button. On click the title is
 * checked, rapid repeat taps are dropped, and the content must be non-empty and at most 200
 * characters. subUpload then calls uploadMessage, which posts the message and, on a non-null
 * reply, shows a toast and closes the screen.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.tsz.afinal.http.AjaxParams;

/**
 * 发送站内信界面
 **/
public class TeamActivityVolunteerSendMessage extends BaseActivity {
	private static String LogTag = LogUtil.makeLogTag(TeamActivityVolunteerSendMessage.class);
	
	private String mid;
	private String receivers;
	private String titles;
	
	private Button subMessage;
	private EditText title;
	private TextView receiver;
	private EditText editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without extras all three strings stay null; the later checks accept null, so the screen
		// still opens with an empty receiver label.
		if(!Validators.isEmpty(getIntent().getExtras())){
			mid = getIntent().getExtras().getString("mid");
			receivers = getIntent().getExtras().getString("receivers");
			titles = getIntent().getExtras().getString("titles");
		}
		
		editor = (EditText)findViewById(R.id.txt_message);
		title = (EditText)findViewById(R.id.txt_title);
		receiver = (TextView)findViewById(R.id.message_receiver);
		if(!Validators.isEmpty(receivers)){
			receiver.setText(receivers);
		}else{
			receiver.setText("");
		}
		if(!Validators.isEmpty(title)){
			title.setText(titles);
		}
		subMessage = (Button) findViewById(R.id.btn_submit);
		subMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The title is checked before the double-click guard, so a missing title always
				// shows its toast. Content is then checked for "" and for length, for example 200
				// characters pass and 201 are rejected.
				if(Validators.isEmpty(title.getText().toString())){
					Toast.makeText(getApplicationContext(), "标题必须填写！", Toast.LENGTH_SHORT).show();
				}else if(!DateUtils.isFastDoubleClick()){
					if(editor.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "内容必须填写！", Toast.LENGTH_SHORT).show();
					}else if(editor.getText().toString().length()>200){
						Toast.makeText(getApplicationContext(), "内容不能超过200字", Toast.LENGTH_SHORT).show();
					}else{
						subUpload();//提交保存信息
					}
				}
			}
		});
	}
	
	@Override
	protected int configContentView() {
		return R.layout.team_activity_send_message;
	}

	@Override
	protected String configTitle() {
		return getString(R.string.zyz_team_fstz);
	}

	@Override
	protected boolean configTitleBackFlag() {
		return true;
	}

	@Override
	protected int configTitleView() {
		return R.layout.titlebar;
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void uploadMessage() throws FileNotFoundException, IOException {
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		// The server gets the "mid" value as the recipient list; "receivers" is used only for the
		// on-screen label.
		ap.put("receivers", mid);
		ap.put("message.title", title.getText().toString());
		ap.put("message.content", editor.getText().toString());
		req.configUseCache(false);
		req.post(Config.getHttpHost()+ "team-message!Save.action",ap, new AjaxCallBackVolunteer<Object>(this,req) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (t != null) {
					// A non-empty "titles" extra marks this as a reply, which only changes the
					// success toast.
					if(!Validators.isEmpty(titles)){
						Toast.makeText(TeamActivityVolunteerSendMessage.this, "回复站内信发送成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(TeamActivityVolunteerSendMessage.this, "站内信发送成功！", Toast.LENGTH_SHORT).show();
					}
					
					// The screen closes only on a non-null reply; otherwise the typed text stays
					// for another try.
					TeamActivityVolunteerSendMessage.this.finish();
				}
			}
		});
	}
	
	private void subUpload(){
		// If uploadMessage throws, the exception is printed and swallowed, so the user sees no
		// message and the screen stays open.
		if(!Validators.isEmpty(editor.getText().toString())){
			try {
				uploadMessage();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Registers a personal volunteer account. The button listener checks the fields in a fixed order
 * and stops at the first failure with a toast and focus on that field. Only when every check
 * passes does register post the form to the host and method read from the "httpservice"
 * properties. The server's JSON "msg" is shown as a toast, and result "1" closes the activity.
 */
package net.valdavan.volunteer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Properties;

import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisiterPersonActivity extends BaseQsngActivity {
	private static String LogTag = LogUtil
			.makeLogTag(RegisiterPersonActivity.class);

	private Button rigisterButton;
	private EditText username, password, phone, credentialcode, name;
	ProgressDialog pd;
	private String credential;
	private Boolean isloading = false;
	private Boolean touchFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_person_regisiter);
		this.setTitle(getString(R.string.title_activity_regisiter));
		rigisterButton = (Button) findViewById(R.id.zyz_news_save);
		username = (EditText) this.findViewById(R.id.regisiter_name);
		password = (EditText) this.findViewById(R.id.regisiter_pass);
		phone = (EditText) this.findViewById(R.id.regisiter_phone);
		name = (EditText) this.findViewById(R.id.regisiter_real_name);
		credentialcode = (EditText) this
				.findViewById(R.id.regisiter_credential_code);
		rigisterButton.setOnClickListener(this.register_submit_listener);
	}

	/**
	 * Description : 注册按钮监听器
	 */
	private View.OnClickListener register_submit_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap that DateUtils counts as too soon after the previous one is ignored, so
			// repeated taps do not send the form twice.
			if (!DateUtils.isFastDoubleClick()) {
				if(Validators.isEmpty(username.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入用户名",
							Toast.LENGTH_SHORT).show();
					username.requestFocus();
				}
				else if(username.getText().toString().length() > 30){
					Toast.makeText(getApplicationContext(), "用户名太长了",
							Toast.LENGTH_SHORT).show();
					username.requestFocus();
				}

				else if(Validators.isEmpty(password.getText().toString())){
					Toast.makeText(getApplicationContext(), "密码不能为空",
							Toast.LENGTH_SHORT).show();
					password.requestFocus();
				}
				else if(password.getText().length() < 8){
					Toast.makeText(getApplicationContext(), "密码必须大于8个字符",
							Toast.LENGTH_SHORT).show();
					password.requestFocus();
				}
				else if(Validators.isEmpty(phone.getText().toString())){
					Toast.makeText(getApplicationContext(), "手机不能为空",
							Toast.LENGTH_SHORT).show();
					phone.requestFocus();
				}
				else
					register();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 注册返回处理
	 */
	private void register() {
		// The request URL is the plain concatenation of the host and method_person_regisiter
		// values.
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_person_regisiter");

		AjaxParams ap = new AjaxParams();
		ap.put("userForm.userKey", username.getText().toString());
		ap.put("userForm.password", password.getText().toString());
		ap.put("volunteersInfoForm.name", name.getText().toString());
		ap.put("volunteersInfoForm.credentialscode", credentialcode.getText().toString());
		ap.put("volunteersInfoForm.phonenum", phone.getText().toString());
		// The fixed userType value "2" is sent with every registration from this form.
		ap.put("userForm.userType", "2");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Caching is turned off so each submission reaches the server.
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(RegisiterPersonActivity.this,
						finalHttp) {
					@Override
					public void onSuccess(Object t) {
						// AjaxCallBackVolunteer's own success handling runs before the reply is
						// read.
						super.onSuccess(t);
						try {
							// The reply text must parse as JSON with "msg" and "result"; otherwise
							// the JSONException is printed and no toast appears.
							JSONObject jo = new JSONObject(t.toString());
							Toast.makeText(RegisiterPersonActivity.this,
									jo.getString("msg"), Toast.LENGTH_SHORT).show();
							// Any result other than "1" keeps the form open so the user can
							// correct it.
							if (jo.getString("result").equals("1")) {
								RegisiterPersonActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}

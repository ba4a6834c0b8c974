/*
 * Edits the profile of the logged-in user's association. Each onResume asks HttpManager for the
 * profile by the user's dept id. The callback registered in onCreate keeps the OrgInfo result and
 * copies its fields into the form through initData. The save button posts every form field plus
 * the kept area code and super-association code. It runs only after a profile has loaded and while
 * no earlier save is pending. A reply whose "result" is "1" closes the screen.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Properties;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.BaseQsngActivity;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.OrgInfo;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Constants;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class MyInsitituteInfoActivity extends BaseQsngActivity{

	
	@ViewInject(id=R.id.association_name)
	private EditText association_name;
	
	@ViewInject(id=R.id.associtaion_area_code)
	private TextView association_area_code;
	
	/**
	 * The raw area code from the loaded profile. It is sent back as "areaCode" on save, because
	 * the area view may show a looked-up full name instead of the code.
	 */
	private String areacode;
	
	@ViewInject(id=R.id.association_address)
	private EditText association_address;
	
	@ViewInject(id=R.id.association_leader_name)
	private EditText association_leader_name;
	
	@ViewInject(id=R.id.association_leader_post)
	private EditText association_leader_post;
	
	@ViewInject(id=R.id.association_post_code)
	private EditText association_post_code;
	
	@ViewInject(id=R.id.association_fax_code)
	private EditText association_fax_code;
	
	@ViewInject(id=R.id.association_contact_name)
	private EditText association_contact_name;

	
	@ViewInject(id=R.id.association_contact_tel)
	private EditText association_contact_tel;
	
	@ViewInject(id=R.id.association_mircro_message)
	private EditText association_mircro_message;
	
	@ViewInject(id=R.id.association_mircro_blog)
	private EditText association_mircro_blog;
	
	@ViewInject(id=R.id.association_introduction)
	private EditText association_introduction;
	
	/**
	 * Loads the profile in onResume; its result comes back through the HttpManagerCallBack set in
	 * onCreate.
	 */
	@Manager
	private HttpManager httpManager;
	
	@ViewInject(id=R.id.association_login_name)
	private TextView association_login_name;
	
	@ViewInject(id=R.id.association_detail_save_btn)
	private Button associationEdit;
	
	/**
	 * The last loaded profile. It stays null until the first load returns, and save is refused
	 * until then. It also supplies superAssociationCode for the save request.
	 */
	private OrgInfo ai;
	
	/**
	 * Guards the save button so one tap sends one request. The save's reply or failure sets it back to
	 * false.
	 */
	private boolean touchFlag = false;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_insititute_info);
		setTitle(getString(R.string.zyz_org_insititute_info));
		
		// List results are ignored here; only setObj is used.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack(){

			@Override
			public void setInfo(List list) {
			}

			@Override
			public void setObj(Object obj) {
				// Only an OrgInfo result fills the form. Other objects from the manager
				// are ignored.
				if(obj instanceof OrgInfo){
					ai = (OrgInfo)obj;
					
					initData();
					
				}
				
			}
			
		});
		
		associationEdit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing is saved before the profile has loaded into the form.
				if(touchFlag==false && ai!=null){
					touchFlag = true;
					checkAndSave();
				}
			}
		});
	}
	
	
	private void checkAndSave(){
		Properties props = PropertiesUtil
		          .getProperties("httpservice");
		      String host = props.getProperty("host");
		      String method = props
		          .getProperty("method_association_info_edit_save");

			AjaxParams ap = new AjaxParams();
			// The association is keyed by the user's dept id, the same id onResume uses to load
			// the profile.
			ap.put("associationCode", Global.userInfo.getDeptId());
			ap.put("associationName",association_name.getText().toString());
			ap.put("areaCode",areacode);
			ap.put("address",association_address.getText().toString());
			ap.put("leaderName",association_leader_name.getText().toString());
			ap.put("leaderPost",association_leader_post.getText().toString());
			ap.put("postCode",association_post_code.getText().toString());
			ap.put("faxCode",association_fax_code.getText().toString());
			ap.put("contactName",association_contact_name.getText().toString());
			ap.put("contactTel",association_contact_tel.getText().toString());
			ap.put("mircroMessage",association_mircro_message.getText().toString());
			ap.put("mircroBlog",association_mircro_blog.getText().toString());
			ap.put("introduction",association_introduction.getText().toString());
			// Taken from the loaded profile's associationcode rather than from any form field.
			ap.put("superAssociationCode",ai.getAssociationcode());
			
			
	      FinalHttpUtils finalHttp = new FinalHttpUtils();
	      finalHttp.configUseCache(false);
	      finalHttp.post(new StringBuilder(String.valueOf(host)).append(
	          method).toString(),ap,
	          new AjaxCallBackVolunteer<Object>(this, finalHttp) {

	            @Override
	            public void onSuccess(Object t) {
	          	  super.onSuccess(t);
	          	  // Cleared first, so a refused or unreadable reply lets the user save again.
	          	  touchFlag = false;
	          	  JSONObject jo;
					try {
						jo = new JSONObject(t.toString());
						Toast.makeText(MyInsitituteInfoActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
						
						// Any "result" other than "1" keeps the form open after the toast. A reply
						// missing "msg" or "result" throws JSONException, which is only printed.
						if(jo.getString("result").equals("1")){
							MyInsitituteInfoActivity.this.finish();
						}
						
					} catch (JSONException e) {
							e.printStackTrace();
					}
	          	  
	            }

	            @Override
	            public void onFailure(Throwable t, String strMsg) {
	          	  touchFlag = false;
	          	  super.onFailure(t, strMsg);
	            }

	          });
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, including the first one after onCreate. Each reload refills the
		// form, so fields that have a non-empty stored value are overwritten with it.
		if(Global.userInfo!=null) {
			httpManager.associationContent(this, Global.userInfo.getDeptId());	
		}
		super.onResume();
	}
	
	
	
	private void initData(){
		
		// The login name comes from the saved login preferences, not from the profile.
		String name = SharedPreferencesUtils.getSharedPreferenceProperty(
				MyInsitituteInfoActivity.this,Constants.QSNG_ANDROID_SHARE_LOGIN,
				Constants.QSNG_ANDROID_SHARE_LOGIN_NAME);
		
		
		association_login_name.setText(name);
		if(!Validators.isEmpty(ai)){
		
			// Each field is set only when the profile value is non-empty; an empty value leaves
			// the view's current text in place.
			if(!Validators.isEmpty(ai.getAssociationname()))
			association_name.setText(ai.getAssociationname());
			if(!Validators.isEmpty(ai.getAreacode())){
				areacode = ai.getAreacode();
				// Jsoup's isNumeric is true only for a non-empty string made entirely of digits.
				// Such a code is shown as the full area name from ResourceUtils, and any other
				// code is shown as it is.
				if(StringUtil.isNumeric(ai.getAreacode())){
					association_area_code.setText(ResourceUtils.getAreaFullName(ai.getAreacode()));
				}else{
					association_area_code.setText(ai.getAreacode());
				}
			}
			if(!Validators.isEmpty(ai.getLeadername()))
			association_leader_name.setText(ai.getLeadername());
			if(!Validators.isEmpty(ai.getLeaderpost()))
			association_leader_post.setText(ai.getLeaderpost());
			if(!Validators.isEmpty(ai.getAddress()))
			association_address.setText(ai.getAddress());
			if(!Validators.isEmpty(ai.getPostcode()))
			association_post_code.setText(ai.getPostcode());
			if(!Validators.isEmpty(ai.getFaxcode()))
			association_fax_code.setText(ai.getFaxcode());
			if(!Validators.isEmpty(ai.getContactname()))
			association_contact_name.setText(ai.getContactname());
			if(!Validators.isEmpty(ai.getContacttel()))
			association_contact_tel.setText(ai.getContacttel());
			if(!Validators.isEmpty(ai.getMircromessage()))
			association_mircro_message.setText(ai.getMircromessage());
			if(!Validators.isEmpty(ai.getMircroblog()))
			association_mircro_blog.setText(ai.getMircroblog());
			if(!Validators.isEmpty(ai.getIntroduction()))
			association_introduction.setText(ai.getIntroduction());
			
		}
	}

}

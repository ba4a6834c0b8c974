/*
 * Loads, shows and saves the profile of the organisation whose code is the logged-in user's dept
 * id. Each resume asks httpManager for that profile, and the callback registered in onCreate
 * stores the returned TeamInfo in ti and fills the form through initData. Touching the type field
 * opens a dialog of checkable types built from the "teamtype" resource map, and the chosen codes
 * are kept comma-joined in teamtypecode. Save posts the edited fields plus teamtypecode and closes
 * the screen when the reply's result is "1". The single touchFlag is shared by the type dialog and
 * the save, so neither starts while the other is in progress.
 */
package net.valdavan.volunteer.activity.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.BaseQsngActivity;
import net.valdavan.volunteer.activity.widget.TeamTypeListAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Constants;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrgInfoActivity extends BaseQsngActivity {

	@ViewInject(id=R.id.team_detail_save_btn)
	private Button teamEdit;
	
	@ViewInject(id=R.id.team_name)
	private TextView team_name;
	@ViewInject(id=R.id.team_login_name)
	private TextView team_login_name;
	@ViewInject(id=R.id.team_type)
	private TextView team_type;
	@ViewInject(id=R.id.team_manager)
	private EditText team_manager;
	@ViewInject(id=R.id.team_manager_job)
	private EditText team_manager_job;
	@ViewInject(id=R.id.team_create_date)
	private TextView team_create_date;
	@ViewInject(id=R.id.team_address)
	private EditText team_address;
	@ViewInject(id=R.id.team_mail)
	private EditText team_mail;
	@ViewInject(id=R.id.team_telephoto)
	private EditText team_telephoto;
	@ViewInject(id=R.id.team_person)
	private EditText team_person;
	@ViewInject(id=R.id.team_phone)
	private EditText team_phone;
	@ViewInject(id=R.id.team_intro)
	private EditText team_intro;
	@ViewInject(id=R.id.team_major)
	private EditText team_major;

	
	private TeamTypeListAdapter teamTypeListAdapter;
	/**
	 * Comma-joined type codes such as "2,5", taken from the loaded TeamInfo in initData or from
	 * the dialog, and sent as "teamtype" on save; stays null if neither sets it.
	 */
	private String teamtypecode;
	@Manager
	private HttpManager httpManager;
	/**
	 * Last TeamInfo delivered by the httpManager callback; only initData reads it.
	 */
	private TeamInfo ti;
	// guards against opening the type dialog or saving twice
	private boolean touchFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_org_info);
		setTitle(getString(R.string.zyz_org_org_info));
		
		// Registered before onResume fires, so the teamContent request made there reports back
		// here; list results passed to setInfo are ignored.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack(){

			@SuppressWarnings("unchecked")
			@Override
			public void setInfo(List info) {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void setObj(Object obj) {
				// Two reply shapes are accepted: the TeamInfo itself, or a map holding it under
				// "teamInfo"; any other object leaves the form untouched.
				if(obj instanceof TeamInfo){
					ti = (TeamInfo)obj;
					initData();
				}else if(obj instanceof Map){
					Map<String,Object> map = (HashMap<String,Object>)obj;
					// A map without "teamInfo" yields null, and initData then fills only the login
					// name.
					ti = (TeamInfo)map.get("teamInfo");
					initData();
				}
			}
			
		});
		teamEdit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Set before the request, so further taps send nothing until onSuccess or
				// onFailure clears it.
				if(!touchFlag){
					touchFlag = true;
					checkAndSave();
				}
			}});
		team_type.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch fires for every motion event of one gesture (down, move, up), so the
				// flag lets only the first open a dialog; the OK button or cancelling clears it.
				if(!touchFlag){
					touchFlag = true;
					View av  = View.inflate(MyOrgInfoActivity.this, R.layout.zyz_team_type_selector_view, null);
					BaseListView typelist = (BaseListView)av.findViewById(R.id.team_type_list);
					teamTypeListAdapter = new TeamTypeListAdapter(MyOrgInfoActivity.this);
					// One Res per non-null key of the "teamtype" map, with the key as id and its
					// value as the shown name.
					Map map =ResourceUtils.getResourceMap("teamtype");
					for(Object key : map.keySet()){
						if(key != null){
							Res res= new Res();
							res.setId(key.toString());
							res.setName(map.get(key).toString());
							teamTypeListAdapter.putItem(res);
						}
					}
					typelist.setAdapter(teamTypeListAdapter);
					teamTypeListAdapter.notifyDataSetChanged();
					
					AlertDialog.Builder b = new AlertDialog.Builder(MyOrgInfoActivity.this)
					.setTitle("选择")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String name = "";
							String code = "";
							// Collects every checked item with a trailing comma, e.g. ids 2 and 5
							// checked give "2,5,", which the substring calls below trim to "2,5".
							for(int i = 0; i< teamTypeListAdapter.getCount();i++){
								Res res= (Res)teamTypeListAdapter.getItem(i);
								if(res.isCheck()){
									name+=res.getName()+",";
									code+=res.getId()+",";
								}
							}
							// When nothing is checked, both the shown text and teamtypecode keep
							// their previous values instead of being cleared.
							if(!Validators.isEmpty(name)){
								team_type.setText(name.substring(0, name.length() - 1));
							}
							if(!Validators.isEmpty(code)){
								teamtypecode = code.substring(0, code.length() - 1);
							}
							touchFlag = false;
						}})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							touchFlag = false;
						}

					}).setView(av);
					b.show();
					// Both branches return false, so the touch is not consumed and the view still
					// handles it.
					return false;
				}
				return false;
			}});
	}
	
	private void checkAndSave() {
		// The endpoint is the "host" and "method_team_info_edit_save" properties of "httpservice",
		// concatenated with no separator.
		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_team_info_edit_save");
		AjaxParams ap = new AjaxParams();
		// Same dept id that onResume uses to load the profile.
		ap.put("team1.teamcode", Global.userInfo.getDeptId());
		ap.put("team1.leadername", team_manager.getText().toString());
		ap.put("team1.leaderpost", team_manager_job.getText().toString());
		ap.put("team1.address", team_address.getText().toString());
		// The telephoto field carries faxcode and the mail field postcode, matching how initData
		// fills them.
		ap.put("team1.faxcode", team_telephoto.getText().toString());
		ap.put("team1.postcode", team_mail.getText().toString());
		ap.put("team1.contactname", team_person.getText().toString());
		ap.put("team1.contactphone", team_phone.getText().toString());
		ap.put("team1.introduction", team_intro.getText().toString());
		ap.put("team1.majorservice", team_major.getText().toString());
		ap.put("teamtype", teamtypecode);
		
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host+method,ap,new AjaxCallBackVolunteer<Object>(MyOrgInfoActivity.this, finalHttp){
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Cleared first, so a refused or unreadable reply lets the user save again.
				touchFlag = false;
				try {
					// Expects JSON with "msg" and "result"; msg is toasted on every parsed reply,
					// and only result "1" closes the screen. A missing key throws JSONException,
					// which is only printed.
					JSONObject jo = new JSONObject(t.toString());
					Toast.makeText(MyOrgInfoActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					if(jo.getString("result").equals("1")){
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}		

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Cleared before the base handling so the user can tap save again.
				touchFlag = false;
				super.onFailure(t, strMsg);
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on first start and on every return to the screen, so the form is reloaded from the
		// server each time; with no logged-in user nothing is requested.
		if(Global.userInfo!=null){
			httpManager.teamContent(MyOrgInfoActivity.this,Global.userInfo.getDeptId());
		}
		super.onResume();
	}

	private void initData() {
		// Login name comes from shared preferences and is set even when ti is empty.
		String name = SharedPreferencesUtils.getSharedPreferenceProperty(MyOrgInfoActivity.this, Constants.QSNG_ANDROID_SHARE_LOGIN, Constants.QSNG_ANDROID_SHARE_LOGIN_NAME);
		team_login_name.setText(name);
		// Each field is written only when the server value is non-empty, so an empty value leaves
		// whatever the field already shows.
		if(!Validators.isEmpty(ti)){
			if(!Validators.isEmpty(ti.getTeamname())){
				team_name.setText(ti.getTeamname());
			}
			if(!Validators.isEmpty(ti.getLeadername())){
				team_manager.setText(ti.getLeadername());
			}
			if(!Validators.isEmpty(ti.getLeaderpost())){
				team_manager_job.setText(ti.getLeaderpost());
			}
			if(!Validators.isEmpty(ti.getCreatedate())){
				team_create_date.setText(ti.getCreatedate());
			}
			if(!Validators.isEmpty(ti.getAddress())){
				team_address.setText(ti.getAddress());
			}
			if(!Validators.isEmpty(ti.getPostcode())){
				team_mail.setText(ti.getPostcode());
			}
			if(!Validators.isEmpty(ti.getFaxcode())){
				team_telephoto.setText(ti.getFaxcode());
			}
			if(!Validators.isEmpty(ti.getContactname())){
				team_person.setText(ti.getContactname());
			}
			if(!Validators.isEmpty(ti.getContactphone())){
				team_phone.setText(ti.getContactphone());
			}
			if(!Validators.isEmpty(ti.getIntroduction())){
				team_intro.setText(ti.getIntroduction());
			}
			if(!Validators.isEmpty(ti.getMajorservice())){
				team_major.setText(ti.getMajorservice());
			}
			// Server codes replace teamtypecode, and the display joins each code's "teamtype"
			// resource name with ";" including a trailing one, e.g. "2,5" gives "name2;name5;".
			if(!Validators.isEmpty(ti.getTeamtype())){
				teamtypecode = ti.getTeamtype();
				String typeStr ="";
				String[] types = ti.getTeamtype().split(",");
				for(int i = 0; i < types.length; i ++ ){	
					// Empty pieces, as from "2,,5", are skipped.
					if(!Validators.isEmpty(types[i])){
						typeStr += ResourceUtils.getResource("teamtype", types[i])+";";
					}
				}
				team_type.setText(typeStr);
			}
		}
	}
}

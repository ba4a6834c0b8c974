/*
 * Home screen for a team account. The title bar shows the logged-in user's name, and the back
 * arrow is hidden. Every button funnels into clickBtn, which opens one of the team's list or
 * detail screens, logs out, or shows the password dialog. changePasswd sends the old and new
 * passwords to the configured host and toasts the server's message.
 */
package net.valdavan.volunteer.activity.team;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.TabActivity;
import net.valdavan.volunteer.activity.TeamReleaseListActivity;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ChangePasswdDialog;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ManagerLogout;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrgCenterActivity extends BaseActivity{
    BaseTextView title;
    ImageView back;
    final static int PASSWD_DIALOG_ID=0;
    /**
     * Cleared by both changePasswd callbacks; clickBtn here never reads it, so each tap shows the
     * dialog.
     */
    private boolean editPass=false;
    @ViewInject(id=R.id.org_center_hds, click="clickBtn")
    private Button btnHd;//活动管理
    @ViewInject(id=R.id.org_center_volunteers, click="clickBtn")
    private Button btnVolunteer;//成员管理
    @ViewInject(id=R.id.org_center_need, click="clickBtn")
    private Button btnNeed;//组队管理
    @ViewInject(id=R.id.org_center_messages, click="clickBtn")
    private Button btnMessage;//群发通告
    @ViewInject(id=R.id.org_center_messages_response, click="clickBtn")
    private Button btnMessageResponse;
    @ViewInject(id=R.id.org_center_destroy, click="clickBtn")
    private Button btnDestroy;
    @ViewInject(id=R.id.org_center_news, click="clickBtn")
    private Button btnNews;
    @ViewInject(id=R.id.org_center_info, click="clickBtn")
    private Button btnInfo;
    @ViewInject(id=R.id.org_center_pass, click="clickBtn")
    private Button btnEditPass;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_org_center);
        title = (BaseTextView) findViewById(R.id.title_bar_title);
        back = (ImageView) findViewById(R.id.title_bar_btn_back);
        
		// The name is set only when userInfo exists and its name is non-empty; otherwise the title
		// keeps its layout text.
		if(Global.userInfo!=null&&!Validators.isEmpty(Global.userInfo.getName())) {
			title.setText(Global.userInfo.getName());
		}   
		
		// INVISIBLE hides the arrow but keeps its space in the title bar, unlike GONE.
		back.setVisibility(View.INVISIBLE);    
    }    
                                                             
    @Override
    public void clickBtn(View v) {
        // Buttons are matched by object identity against the injected fields. Each branch starts
        // one screen, except the logout and password branches.
        if (v == btnHd) {
            Intent intent = new Intent();
            intent.setClass(MyOrgCenterActivity.this, TeamActivityListActivity.class);
            startActivity(intent);
        } else if (v == btnVolunteer) {
            Intent intent = new Intent();
            intent.setClass(MyOrgCenterActivity.this, TeamVolunteersListActivity.class);
            startActivity(intent);
        } else if (v == btnNeed) {
            Intent intent = new Intent();
            intent.setClass(MyOrgCenterActivity.this, TeamReleaseListActivity.class);
            startActivity(intent);
        } else if (v == btnMessage) {
        	Intent intent = new Intent();
        	intent.setClass(this, MessagePaginationActivity.class);
        	startActivity(intent);
        } else if (v == btnMessageResponse) {
        	Intent intent = new Intent();
        	intent.setClass(this, MessageResponsePaginationActivity.class);
        	startActivity(intent);
        } else if (v == btnDestroy) {
        	// After logout the global user is cleared. If this screen is hosted inside a
        	// TabActivity, that host switches to the tab tagged "tab1".
        	ManagerLogout ml=new ManagerLogout(this);
        	ml.logout();   
        	Global.userInfo=null;
        	if(getParent() instanceof TabActivity) {
        		TabActivity activity=(TabActivity)getParent();
        		activity.tabHost.setCurrentTabByTag("tab1");
        	}
        } else if (v == btnNews) {
        	Intent intent = new Intent();
        	intent.setClass(this, NewsPaginationActivity.class);
        	startActivity(intent);
        } else if (v == btnInfo) {
        	Intent intent = new Intent();
        	intent.setClass(this, MyOrgInfoActivity.class);
        	startActivity(intent);
        } else if (v == btnEditPass) {
        		// Every tap requests the dialog.
        		showDialog(PASSWD_DIALOG_ID);
        } 
    }
    
	/**
	 * showDialog builds this managed dialog only on its first call for the id and reuses the same
	 * instance afterwards.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case PASSWD_DIALOG_ID:
            dialog = new ChangePasswdDialog(this);
            break;
        }
        return dialog;
    }
    
    /**
     * Reads the host and the password-change method name from the "httpservice" properties and
     * joins them into the URL. It then posts "oldpass" and "newpass" with caching turned off.
     */
    public void changePasswd(String passwd,String newpasswd){
    	Properties props = PropertiesUtil
                .getProperties("httpservice");
        String host = props.getProperty("host");
        String method = props.getProperty("method_modify_person_pass");
    	
        AjaxParams ap=new AjaxParams();
        ap.put("oldpass", passwd);
        ap.put("newpass", newpasswd);   
        FinalHttpUtils finalHttp=new FinalHttpUtils();
        finalHttp.configUseCache(false);
        // String.valueOf turns a null host into the text "null", so the URL is host followed by
        // method in every case.
        finalHttp.post(new StringBuilder(String.valueOf(host)).append(method).toString(), ap, new AjaxCallBackVolunteer<Object>(this,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				editPass=false;
				try {
					// A reply that is not valid JSON, or that has no "msg", only prints a stack
					// trace and shows no toast.
					JSONObject jo=new JSONObject(t.toString());
					Toast.makeText(MyOrgCenterActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				editPass=false;
				super.onFailure(t, strMsg);
			}   
		});	
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		if(Global.userInfo!=null&&!Validators.isEmpty(Global.userInfo.getName())) {
			title.setText(Global.userInfo.getName());
		}
	}
}

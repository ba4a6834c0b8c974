/*
 * Home screen for an institute account. The title bar shows the logged-in user's name, and the
 * back arrow is hidden. Every button funnels into clickBtn, which either opens a list or detail
 * screen, logs out, or shows the password dialog. The editPass flag ties the dialog to
 * changePasswd: it is set when the dialog is shown, and it is cleared by a cancel, a server reply
 * or a failed request. Only after that can the dialog be shown again.
 */
package net.valdavan.volunteer.activity.team;

import android.app.Dialog;
import android.content.DialogInterface;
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
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ChangePasswdDialog;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ManagerLogout;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInsitituteCenterActivity extends BaseActivity{
    BaseTextView title;
    ImageView back;
    final static int PASSWD_DIALOG_ID=0;
    /**
     * True from the moment the password dialog is requested until the dialog is cancelled or the
     * changePasswd request returns or fails. While it is true, taps on btnEditPass do nothing, so
     * only one change can be pending at a time.
     */
    private boolean editPass=false;
    @ViewInject(id=R.id.org_center_hds, click="clickBtn")
    private Button btnHd;
    @ViewInject(id=R.id.org_center_volunteers, click="clickBtn")
    private Button btnVolunteer;
    @ViewInject(id=R.id.org_center_messages, click="clickBtn")
    private Button btnMessage;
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
    @ViewInject(id=R.id.org_center_statistic, click="clickBtn")
    private Button btnStatistic;
    @ViewInject(id=R.id.org_center_teams, click="clickBtn")
    private Button btnTeams;//团队管理
    /**
     * (挂靠团队活动管理)
     */
    @ViewInject(id = R.id.org_center_teams_hds_approval, click="clickBtn")
    private Button btnTeamsHds;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_insititute_center);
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
            intent.setClass(MyInsitituteCenterActivity.this, InsitituteActivityListActivity.class);
            startActivity(intent);
        } else if (v == btnVolunteer) {
            Intent intent = new Intent();
            intent.setClass(MyInsitituteCenterActivity.this, InsitituteVolunteersListActivity.class);   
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
        	// TabActivity, that host switches to the tab tagged "tab1"; otherwise the screen stays
        	// where it is.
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
        	intent.setClass(this, MyInsitituteInfoActivity.class);
        	startActivity(intent);
        } else if (v == btnEditPass) {
        	if(!editPass) {
        		editPass=true;
        		// onCreateDialog builds the ChangePasswdDialog for PASSWD_DIALOG_ID.
        		showDialog(PASSWD_DIALOG_ID);
        	}
        } else if(v==btnStatistic) {
        	Intent intent = new Intent();
            intent.setClass(MyInsitituteCenterActivity.this, InstituteStatisticActivity.class);
            startActivity(intent);
        } else if (v == btnTeams) {//团队管理
        	Intent  intent = new Intent();
        	intent.setClass(MyInsitituteCenterActivity.this,  InsitituteTeamListActivity.class);//团队listActivity
        	startActivity(intent);
        
        }else if(v == btnTeamsHds){
        	//挂靠团队活动审批列表
        	Intent intent = new Intent();
        	intent.setClass(MyInsitituteCenterActivity.this, InsitituteTeamsActivityListActivity.class);
        	startActivity(intent);
        }
    }
    
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        // showDialog builds a managed dialog through this method only on its first call for an id
        // and reuses the same instance afterwards. The cancel listener set here therefore stays
        // attached across later showings.
        case PASSWD_DIALOG_ID:
            dialog = new ChangePasswdDialog(this);
            // A cancelled dialog sends no request, so its callbacks cannot clear the flag.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    editPass=false;
                }
            });
            break;
        }
        return dialog;
    }
    
    /**
     * Reads the host and the password-change method name from the "httpservice" properties and
     * joins them into the request URL. It then posts the old and new passwords as "oldpass" and
     * "newpass" with caching turned off. The outcome is reported through the callbacks below.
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
        // String.valueOf turns a null host into the text "null" instead of throwing, so the URL is
        // host followed by method in every case.
        finalHttp.post(new StringBuilder(String.valueOf(host)).append(method).toString(), ap, new AjaxCallBackVolunteer<Object>(this,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The flag is cleared before parsing, so a reply that is not valid JSON still lets
				// the dialog be opened again. In that case only a stack trace is printed and no
				// toast is shown.
				editPass=false;
				try {
					JSONObject jo=new JSONObject(t.toString());
					Toast.makeText(MyInsitituteCenterActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				// Cleared before the base failure handling runs.
				editPass=false;
				super.onFailure(t, strMsg);
			}   
		});	
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground, so a name changed elsewhere shows up in the
		// title.
		if(Global.userInfo!=null&&!Validators.isEmpty(Global.userInfo.getName())) {
			title.setText(Global.userInfo.getName());
		}
	}
}

/*
 * Shows a paged list of team activities fetched from the server and lets the user add one, open
 * one, or mark an active one as finished. The superclass is configured through the getter
 * overrides, which supply the layout, the list view id, the adapter, the entity class and the list
 * URL. Each load, whether first or reloaded, arrives in onHttpSuccess. There a login-failure reply
 * sends the user to the login screen, and any other reply is parsed into a Pagination for the
 * adapter. The first page is fetched again after the form returns RESULT_OK and after a successful
 * mark-as-finished post.
 */
package net.valdavan.volunteer.activity.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.team.widget.TeamActivityListAdapter;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.view.HttpPaginiationListView;
import net.lorrevio.widget.PaginationAdapter;
import net.tsz.afinal.http.AjaxParams;

public class TeamActivityListActivity extends ZyzPaginationActivity<TeamActivity>{
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Request code 100 is the value onActivityResult checks, so the list is reloaded when the
		// form screen reports success.
		Button btn = (Button) findViewById(R.id.team_activity_list_add);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), TeamActivityFormActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		
		// This listener must be set before the first page is requested just below, so taps work as
		// soon as rows appear.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                final Intent intent = new Intent();
                // One intent is prepared up front with the tapped activity as extra "ta", and each
                // status branch below reuses it.
                final TeamActivity ta = (TeamActivity) parent.getAdapter().getItem(position);
                intent.putExtra("ta", ta);
                intent.setClass(TeamActivityListActivity.this, TeamActivityVolunteersActivity.class);
                // Status picks the action: an active activity gets a two-item menu, a not-active
                // one opens straight away, and status N opens with "withList" set to false. Any
                // other status, including null, does nothing on tap.
                if(BaseCode.getACT_STATUS_ACTIVE().equals(ta.getStatus())){
                    new AlertDialog.Builder(TeamActivityListActivity.this)
                    .setItems(new String[]{"详细信息", "设为完成"}, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // `which` is the index into the items array: 0 is "details", which
                            // opens the volunteers screen, and 1 is "mark as finished".
                            switch (which) {
                            case 0:
                                startActivity(intent);
                                break;
                            case 1:
                                setFinish(ta);
                                break;
                            default:
                                break;
                            }
                        }
                    }).show();
                }else if(BaseCode.getACT_STATUS_NACTIVE().equals(ta.getStatus())){
                    startActivity(intent);
                }else if(BaseCode.getACT_STATUS_N().equals(ta.getStatus())){
                    // Only this branch sets "withList", and it sets it to false; the other
                    // branches leave the extra absent.
                    intent.putExtra("withList",false);
                    startActivity(intent);
                }
            
            }
        });

		
		
		((HttpPaginiationListView)listView).doFirst();
	}
	
	@Override
	protected String getUrl() {
		// The endpoint is built by appending the action path to the host from Config.
		return Config.getHttpHost()+ "team-activity!ajaxlist.action";
	}
	
	@Override
	protected void onHttpSuccess(Object t) {
		// A null reply is ignored, so the list keeps whatever rows it already showed.
		if (t!=null) {
			// Session failure is detected by searching the raw reply for the "not logged in" and
			// "login timed out" phrases. This happens before parsing, because such a reply is not
			// a pagination document.
			if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
				
				Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				
			}else{
			
				// The JSON is turned into a Pagination of TeamActivity rows and given to both the
				// adapter and the list view. notifyDataSetChanged comes last so the redraw sees
				// the new rows.
				Pagination pagination = GsonUtils.JsonToPagination(t.toString(), TeamActivity.class);
				((PaginationAdapter)listAdapter).setPagination(pagination);
				listView.isOverAndSetPage(pagination);
				listAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled or failed form leaves the list as it was.
		if(requestCode == 100 && resultCode == RESULT_OK){
			((HttpPaginiationListView)listView).doFirst();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_team_title;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new TeamActivityListAdapter(getApplicationContext());
	}

	@Override
	protected int getListViewResId() {
		return R.id.zyz_team_news_list;
	}

	@Override
	protected Class<TeamActivity> getEntityClass() {
		return TeamActivity.class;
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_activity_list;
	}
	
	private void testData() {
		Pagination pagination = new Pagination();
		pagination.setPage(1);
		pagination.setRp(5);
		pagination.setSum(1);
		pagination.setTotal(5);
		ArrayList<Object> rows = new ArrayList<Object>();
		for(int i=0;i<5;i++){
			TeamActivity item = new TeamActivity();
			item.setActivityname("123456");
			rows.add(item);
		}
		pagination.setRows(rows);
		
		((PaginationAdapter)listAdapter).setPagination(pagination);
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The activity code is posted as "id" along with the not-active status, with caching turned
	 * off. On a non-null reply the first page is reloaded, so the row shows its new status and no
	 * longer offers the menu.
	 */
	private void setFinish(TeamActivity ta){
        FinalHttpRequest req = new FinalHttpRequest();
        AjaxParams ap = new AjaxParams();
        ap.put("id", ta.getActivitycode());
        ap.put("status", BaseCode.getACT_STATUS_NACTIVE());
        req.configUseCache(false);
        req.post( Config.getHttpHost()
                + "team-activity!hdzjSave.action",ap, new AjaxCallBackVolunteer<Object>(
                this, req) {

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                if (t != null) {
                    ((ZyzHttpPaginiationListView)listView).doFirst();
                }
            }
        });
    }
	
}

/*
 * Lists a school's team activities in pages and lets a reviewer approve them or send them back.
 * The overrides give the generic paginated base this screen's address, adapter, list view, layout
 * and entity class. onHttpSuccess turns each page reply into a Pagination for the shared adapter
 * and list view. Tapping a row opens a dialog built from the activity's fields, with buttons that
 * depend on its status. The approve or send-back button posts the new status in OnStatusCheck, and
 * a non-null reply reloads the list from its first page.
 */
package net.valdavan.volunteer.activity.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.team.widget.TeamActivityListAdapter;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.view.HttpPaginiationListView;
import net.lorrevio.widget.PaginationAdapter;
import net.tsz.afinal.http.AjaxParams;

/**
 * 校级信息列表
 */
public class InsitituteTeamsActivityListActivity extends
		ZyzPaginationActivity<TeamActivity> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The item comes from the adapter the list view holds, so it is an entity parsed from the
		// last loaded page; a null item falls through to the toast in showTeamDetail.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TeamActivity ta = (TeamActivity) parent.getAdapter()
						.getItem(position);
				showTeamDetail(ta);
			}
		});
		((HttpPaginiationListView)listView).doFirst();
	}
	
	/**
	 * Builds one multi-line message with a label on every line, so an empty field still shows its
	 * label with a blank value, then picks the dialog buttons from the status.
	 */
	private void showTeamDetail(TeamActivity ta){
		if(ta!=null){
			StringBuilder sb = new StringBuilder();
			sb.append("基本信息\n");
			if (!Validators.isEmpty(ta.getTeamname())) {
				sb.append("所属团队：").append(ta.getTeamname()).append("\n");
			} else {
				sb.append("所属团队：").append("").append("\n");
			}

			if (!Validators.isEmpty(ta.getActivityname())) {
				sb.append("项目名称：").append(ta.getActivityname()).append("\n");
			} else {
				sb.append("项目名称：").append("").append("\n");
			}
			
			if (!Validators.isEmpty(ta.getActivitytype())) {
				// The activity type code is shown as the text ResourceUtils returns for it under
				// the activitytype group.
				sb.append("项目类别：").append(ResourceUtils.getResource(
						"activitytype", ta.getActivitytype()))
						.append("\n");
			} else {
				sb.append("项目类别：").append("").append("\n");
			}

			if (!Validators.isEmpty(ta.getServiceaddress())) {
				sb.append("服务地点：").append(ta.getServiceaddress()).append("\n");
			} else {
				sb.append("服务地点：").append("").append("\n");
			}
			// Only the begin date is checked; the end date is appended as-is, so a missing one
			// prints "null" until the replace below.
			if (!Validators.isEmpty(ta.getBegindate())) {
				sb.append("项目起止时间：").append(ta.getBegindate().toString() + " 至 " + ta.getApplyenddate()).append("\n");
			} else {
				sb.append("项目起止时间：").append("").append("\n");
			}
			
			// An empty recruit count is shown as 0 rather than blank; otherwise the number is
			// turned into text by concatenation.
			if(!Validators.isEmpty(ta.getRecruitnum())){
				sb.append("招募人数：").append(ta.getRecruitnum()+"").append("\n");
			}else{
				sb.append("招募人数：").append("0").append("\n");
			}
			
			if(!Validators.isEmpty(ta.getContactname())){
				sb.append("联系人：").append(ta.getContactname()).append("\n");
			}else{
				sb.append("联系人：").append("").append("\n");
			}
			
			if(!Validators.isEmpty(ta.getContacttel())){
				sb.append("电话：").append(ta.getContacttel()).append("\n");
			}else{
				sb.append("电话：").append("").append("\n");
			}
			
			if(!Validators.isEmpty(ta.getEmail())){
				sb.append("邮箱：").append(ta.getEmail()).append("\n");
			}else{
				sb.append("邮箱：").append("").append("\n");
			}
			
			// Status maps to a label and a type: the active code gives approved (1), the inactive
			// code gives finished (2), and anything else, including a null status, stays pending
			// (0), since equals is called on the BaseCode value.
			String staStr="正在等待";
			int type=0;
			if (BaseCode.getACT_STATUS_ACTIVE().equals(ta.getStatus())) {
				staStr = "已审批";
				type = 1;
			} else if (BaseCode.getACT_STATUS_NACTIVE().equals(ta.getStatus())) {
				staStr = "已完结";
				type = 2;
			}
			sb.append("审批状态:").append(staStr).append("\n");
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Stripping every "null" also removes it from inside real values, and covers the end
			// date appended unchecked above.
			builder.setMessage(sb.toString().replace("null", ""));

			// Finished activities get only a back button; approved ones can be sent back to status
			// 0; pending ones can be approved to status 1.
			if (type == 2) {
				builder.setPositiveButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			} else if (type == 1) {
				builder.setPositiveButton("退回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The listener captures ta, so it is the item shown in the dialog,
								// even if the list reloads meanwhile.
								OnStatusCheck(ta,"0");
								dialog.dismiss();
							}
						}).setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			} else if (type == 0) {
				builder.setPositiveButton("审批",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								OnStatusCheck(ta,"1");
								dialog.dismiss();
							}
						}).setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}

		}else{
			// A missing item shows a not-found toast and opens no dialog.
			Toast.makeText(this, "项目信息不存在", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"org-activity!ajaxteamactivitylist.action";
	}

	@Override
	protected void onHttpSuccess(Object t) {
		// The reply is checked as text for the not-logged-in and login-timeout markers before it
		// is parsed as a page.
		if (t != null) {
    		if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
    			Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
    			Intent intent=new Intent(this,LoginActivity.class);
    			// The new-task flag is needed because the login screen is started from the
    			// application context rather than from this activity; finish then closes the list.
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			getApplicationContext().startActivity(intent);
    			finish();
    		}else{
    			// The page is parsed with TeamActivity as the element type and handed to the
    			// adapter and to the list view for its paging state; the adapter is then told to
    			// redraw.
    			Pagination pagination = GsonUtils.JsonToPagination(t.toString(), TeamActivity.class);
    			((PaginationAdapter) listAdapter).setPagination(pagination);
    			listView.isOverAndSetPage(pagination);
    			listAdapter.notifyDataSetChanged();
    		}
    	} 
	}
	
	/**
	 * Posts the activity code as id and the target status, 1 to approve or 0 to send back. After
	 * the base callback's own handling, a non-null reply calls doFirst, so the list reloads from
	 * page one and shows the changed status.
	 */
	private void OnStatusCheck(TeamActivity ta, String status) {
		FinalHttpRequest req=new FinalHttpRequest();
		AjaxParams params = new AjaxParams();
		params.put("id", ta.getActivitycode());
		params.put("status", status);
		req.post(Config.getHttpHost() + "/org-activity!ajaxverity.action", params, new AjaxCallBackVolunteer<Object>(this, req) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (t != null) {
					((HttpPaginiationListView)InsitituteTeamsActivityListActivity.this.listView).doFirst();
				}

			}
		}
		);		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_org_insititute_teams_hds_approval;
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
		return R.layout.activity_zyz_insititute_team_activity_approval_list;
	}
}

/*
 * Lists team activities fetched page by page from the server and lets the user add, view, edit,
 * finish or delete them. The ZyzPaginationActivity base gets its layout, list view id, adapter and
 * entity class from the getter overrides. onCreate wires the add button and row taps, then loads
 * the first page. Each page reply arrives in onHttpSuccess, which either sends the user to login
 * or puts the parsed Pagination into the adapter. After any change, the list is reloaded from page
 * one: on a form result, in setFinish and in delete.
 */
package net.valdavan.volunteer.activity.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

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

/**
 * The TeamActivity type argument ties the base paging logic to this entity, and getEntityClass
 * returns the matching class object.
 */
public class InsitituteActivityListActivity extends
		ZyzPaginationActivity<TeamActivity> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The add button opens an empty form with request code 100. Edits use the same code, so
		// onActivityResult treats both alike.
		Button btn = (Button) findViewById(R.id.team_activity_list_add);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(InsitituteActivityListActivity.this
						.getApplicationContext(),
						InsitituteActivityFormActivity.class);
				startActivityForResult(intent, 100);
			}

		});

		// A row tap shows a menu whose items depend on the row's status. A status matching none of
		// the three BaseCode values shows no menu at all.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The details intent is built once and shared by the menu handlers, so an extra
				// added to it inside a handler stays on it.
				final Intent intent = new Intent();
				final TeamActivity ta = (TeamActivity) parent.getAdapter()
						.getItem(position);
				intent.putExtra("ta", ta);
				intent.setClass(InsitituteActivityListActivity.this,
						InsitituteActivityVolunteersActivity.class);

				// The menu offered depends on the activity's status
				if (BaseCode.getACT_STATUS_ACTIVE().equals(ta.getStatus())) {
					// Only active activities get the set-finished item at index 1. This shifts
					// edit and delete to indexes 2 and 3, compared with 1 and 2 in the other two
					// menus.
					new AlertDialog.Builder(InsitituteActivityListActivity.this)
							.setItems(new String[] { "详细信息", "设为完成", "修改", "删除" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:// 详细信息

												startActivity(intent);
												break;
											case 1:// 设为完成

												// Unlike delete, set-finished asks for no
												// confirmation before the request is sent.
												setFinish(ta);
												break;
											case 2:// 修改
												Intent i = new Intent();
												i.setClass(
														InsitituteActivityListActivity.this
																.getApplicationContext(),
														InsitituteActivityFormActivity.class);
												// The form receives the selected entity under the
												// same "ta" key used for the details intent.
												i.putExtra("ta", ta);
												startActivityForResult(i, 100);
												break;
											case 3:// 删除

												sureDelete(ta);
												break;
											}
										}
									}).show();
				} else if (BaseCode.getACT_STATUS_NACTIVE().equals(
						ta.getStatus())) {
					new AlertDialog.Builder(InsitituteActivityListActivity.this)
							.setItems(new String[] { "详细信息", "修改", "删除" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:// 详细信息
												startActivity(intent);
												break;
											case 1:// 修改
												Intent i = new Intent();
												i.setClass(
														InsitituteActivityListActivity.this
																.getApplicationContext(),
														InsitituteActivityFormActivity.class);
												i.putExtra("ta", ta);
												startActivityForResult(i, 100);
												break;

											case 2:// 删除
												sureDelete(ta);
												break;
											}
										}
									}).show();
				} else if (BaseCode.getACT_STATUS_N().equals(ta.getStatus())) {
					new AlertDialog.Builder(InsitituteActivityListActivity.this)
							.setItems(new String[] { "详细信息", "修改", "删除" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:// 详细信息
												// The details screen gets withList set to false only
												// for this status.
												intent.putExtra("withList",
														false);
												startActivity(intent);

												break;
											case 1:// 修改
												Intent i = new Intent();
												i.setClass(
														InsitituteActivityListActivity.this
																.getApplicationContext(),
														InsitituteActivityFormActivity.class);
												i.putExtra("ta", ta);
												startActivityForResult(i, 100);
												break;

											case 2:// 删除
												sureDelete(ta);
												break;
											}
										}
									}).show();
				}
			}
		});

		((HttpPaginiationListView) listView).doFirst();
	}

	@Override
	protected String getUrl() {
		// The paged list endpoint is built on the host from Config.
		return Config.getHttpHost() + "org-activity!ajaxlist.action";
	}

	@Override
	protected void onHttpSuccess(Object t) {

		if (t != null) {
			// A reply whose text contains either login-failure marker means the session is gone.
			// The user is sent to LoginActivity and this screen finishes, so the list is left
			// unchanged.
			if (t.toString().contains("没有登陆")
					|| t.toString().contains("登陆超时")) {
				Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(this, LoginActivity.class);

				startActivity(intent);
				finish();

			} else {
				// Otherwise the reply is parsed as a Pagination of TeamActivity and handed to both
				// the adapter and the list view, and then the adapter redraws. A null reply does
				// nothing.
				Pagination pagination = GsonUtils.JsonToPagination(
						t.toString(), TeamActivity.class);
				((PaginationAdapter) listAdapter).setPagination(pagination);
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
		// The list reloads from page one only when a form started with code 100 returns RESULT_OK.
		// A cancelled form leaves the list as it is.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			((HttpPaginiationListView) listView).doFirst();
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

	/**
	 * Marks the activity finished by posting its activity code with the NACTIVE status to the save
	 * endpoint, with caching off. A non-null reply reloads the first page, so that row then offers
	 * the three-item NACTIVE menu.
	 */
	private void setFinish(final TeamActivity ta) {
		FinalHttpRequest req = new FinalHttpRequest();

		AjaxParams ap = new AjaxParams();
		ap.put("id", ta.getActivitycode());
		ap.put("status", BaseCode.getACT_STATUS_NACTIVE());

		req.configUseCache(false);
		req.post(Config.getHttpHost() + "org-activity!ajaxhdzjSave.action", ap,
				new AjaxCallBackVolunteer<Object>(
						InsitituteActivityListActivity.this, req) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if (t != null) {

							((ZyzHttpPaginiationListView) InsitituteActivityListActivity.this.listView)
									.doFirst();
						}
					}
				});
	}

	/**
	 * Confirmation dialog: only the positive button calls delete, and both buttons dismiss the
	 * dialog.
	 */
	private void sureDelete(final TeamActivity ta) {
		new AlertDialog.Builder(this).setTitle("确定删除！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						delete(ta);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Posts only the activity code to the delete endpoint, with caching off. After super.onSuccess
	 * runs, a non-null reply reloads the first page.
	 */
	private void delete(final TeamActivity ta) {
		FinalHttpRequest req = new FinalHttpRequest();

		AjaxParams ap = new AjaxParams();
		ap.put("id", ta.getActivitycode());

		req.configUseCache(false);
		req.post(Config.getHttpHost() + "org-activity!ajaxdel.action", ap,
				new AjaxCallBackVolunteer<Object>(
						InsitituteActivityListActivity.this, req) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if (t != null) {

							((ZyzHttpPaginiationListView) InsitituteActivityListActivity.this.listView)
									.doFirst();
						}
					}
				});
	}
}

/*
 * Paged list of team news loaded from news!ajaxlist.action, with an add button and an edit or
 * delete menu on each item. listView is inherited and cast to HttpPaginiationListView, whose
 * doFirst loads the list from the start. Adding and editing both open NewsFormActivity with
 * request code 100, and a RESULT_OK return reloads the list. Deleting posts the item id and
 * reloads once a non-null reply arrives.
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

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.TeamNewsListAdapter;
import net.valdavan.volunteer.model.News;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.view.HttpPaginiationListView;
import net.tsz.afinal.http.AjaxParams;

import roboguice.inject.InjectView;

public class NewsPaginationActivity extends ZyzPaginationActivity<News>{

	
	@InjectView(R.id.team_map_tohz)
	private Button addButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), NewsFormActivity.class);
				// Request code 100 is shared with the edit path, so onActivityResult handles both
				// the same way.
				startActivityForResult(intent, 100);
				
			}
		});
		// Tapping an item opens a two-entry menu; the initial list load follows these listeners.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final News news=(News)parent.getAdapter().getItem(position);
				AlertDialog.Builder builder=new AlertDialog.Builder(NewsPaginationActivity.this).setItems(new CharSequence[]{"编辑","删除"}, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface arg0, int which) {
						// Indexes follow the array order: 0 opens the form prefilled with this
						// item, 1 deletes it straight away.
						switch(which){
						case 0:
							Intent intent = new Intent();
							intent.putExtra("news", news);
							intent.setClass(NewsPaginationActivity.this, NewsFormActivity.class);
							startActivityForResult(intent, 100);
							break;
						case 1:
							doDelete(news.getNewsid());
							break;
						default:
							break;
						}
						
					}});
				builder.show();
			}});
		((HttpPaginiationListView) listView).doFirst();
	}


	@Override
	protected  void onActivityResult(int requestCode,
			int resultCode,
			Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request 100 with RESULT_OK reloads; a cancelled form or the login redirect leaves
		// the list as it was.
		switch(requestCode ){
		case 100:
			switch(resultCode){
			case Activity.RESULT_OK:
				((HttpPaginiationListView) listView).doFirst();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * No reload here; the list refreshes only after a form result or a delete.
	 */
	@Override 
	protected void onResume(){
		
		super.onResume();
	}
	
	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_message_title;
	}

	
	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"news!ajaxlist.action";
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new TeamNewsListAdapter(this.getApplicationContext());
	}

	@Override
	protected int getListViewResId() {
		return R.id.zyz_team_news_list;
	}

	@Override
	protected Class<News> getEntityClass() {
		return  News.class;
	}


	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_news_list;
	}
	
	/**
	 * Posts the single id as "ids" and reloads on any non-null reply, whatever its content;
	 * failures get only the base AjaxCallBackVolunteer handling.
	 */
	private void doDelete(String id){
		FinalHttpRequest req=new FinalHttpRequest();
		req.configUseCache(false);
		
		final AjaxParams ap=new AjaxParams();
		ap.put("ids", id);
		
		req.post(
				Config.getHttpHost()+"news!delete.action", ap, 
					new AjaxCallBackVolunteer<Object>(NewsPaginationActivity.this,req){
						@Override
						public void onSuccess(Object t) {	
							super.onSuccess(t);
							if(t!=null){
								((HttpPaginiationListView) listView).doFirst();
							}
						}
						
				});
	}
}

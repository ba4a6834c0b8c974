/*
 * Shows volunteers' replies in pages and opens VolunteerMessageViewActivity for a tapped reply,
 * passing only its message code as the id extra. Unlike the sent-message list, loading happens in
 * onResume rather than onCreate.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.VolunteerMessageViewActivity;
import net.valdavan.volunteer.activity.team.widget.TeamMessageResponseListAdapter;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.view.HttpPaginiationListView;

/**
 * 分页显示志愿者回复列表
 */
public class MessageResponsePaginationActivity extends ZyzPaginationActivity<MessageReceive> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageReceive msg = (MessageReceive) parent.getAdapter().getItem(position);
				if (msg != null) {
					Intent i = new Intent(MessageResponsePaginationActivity.this, VolunteerMessageViewActivity.class);
					i.putExtra("id", msg.getMessagecode());
					startActivity(i);
				}else{
					Toast.makeText(MessageResponsePaginationActivity.this, "短消息不存在",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * doFirst runs on every resume, including the first one after onCreate, so the list reloads
	 * from page one each time the user comes back, for example from the reply view.
	 */
	@Override
	protected void onResume() {
		//加载数据
		((HttpPaginiationListView)listView).doFirst();
		super.onResume();
	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_volunteers_message_response_title;
	}

	@Override
	protected Class<MessageReceive> getEntityClass() {
		return MessageReceive.class;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new TeamMessageResponseListAdapter(this);
	}

	@Override
	protected int getListViewResId() {
		return R.id.zyz_team_message_list;
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"vol-message!ajaxlist.action";
	}
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_message_response_list;
	}
}

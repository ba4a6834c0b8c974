/*
 * Shows the team's messages in pages from the team-message list address and opens
 * MessageViewActivity for a tapped row. The list is loaded once, when the screen is created, after
 * the click listener is set.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.TeamMessageListAdapter;
import net.valdavan.volunteer.model.Messages;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.view.HttpPaginiationListView;

/**
 * 分页显示志愿者短信列表
 */
public class MessagePaginationActivity extends
		ZyzPaginationActivity<Messages> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Messages msg=(Messages) parent
						.getAdapter().getItem(position);
				if (msg != null) {
					Intent intent=new Intent();
					// The whole Messages object travels as the messages extra, so it must be
					// Serializable or Parcelable for putExtra to accept it.
					intent.putExtra("messages", msg);
					intent.setClass(MessagePaginationActivity.this, MessageViewActivity.class);
					startActivity(intent);
				}else{
					Toast.makeText(MessagePaginationActivity.this, "短消息不存在",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		((HttpPaginiationListView)listView).doFirst();
	}
	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_volunteers_message_title;
	}

	@Override
	protected Class<Messages> getEntityClass() {
		return Messages.class;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new TeamMessageListAdapter(this);
	}

	@Override
	protected int getListViewResId() {
		return R.id.zyz_team_message_list;
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"team-message!ajaxlist.action";
	}
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_message_list;
	}
}

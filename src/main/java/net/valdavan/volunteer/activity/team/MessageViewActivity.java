/*
 * Shows one message's title, content and send time above a paged list of MessageReceive rows. The
 * Messages object passed in the Intent's "messages" extra supplies the message code. onCreate
 * posts that code to ajaxMessage to fill the three header views, and also registers it with
 * addParam before doFirst starts the list. The inherited pagination base is set up through the
 * getter overrides, which give it the list URL, entity class, adapter, layout and list view id.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.TeamMessageReceiverAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.Messages;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.view.HttpPaginiationListView;

import roboguice.inject.InjectView;

/**
 * (团队/志愿者消息查看Activity)
 */
public class MessageViewActivity extends ZyzPaginationActivity<MessageReceive> {

	@InjectView(R.id.zyz_activity_team_message_title)private BaseTextView title; 
	@InjectView(R.id.zyz_activity_team_message_list_content)private BaseTextView content;
	@InjectView(R.id.zyz_activity_team_message_list_time)private BaseTextView time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When the extra is absent, no header request is sent and no code parameter is added, but
		// doFirst still runs and the list loads without it.
		Messages msgs = (Messages)getIntent().getSerializableExtra("messages");
		
		if(msgs!=null){
			addParam("code", msgs.getMessagecode());
			final FinalHttpRequest f = new FinalHttpRequest();
			f.configUseCacheAndRefresh(true, true, true);
			f.post(Config.getHttpHost()+"org-message!ajaxMessage.action?code="+msgs.getMessagecode(), new AjaxCallBackVolunteer<Object>(this,f){

				@Override
				public void onSuccess(Object t)
				{
					super.onSuccess(t);
					// The reply text is parsed into a Messages object. If parsing yields null, the
					// title, content and time views keep their layout text.
					final Messages ms = GsonUtils.JsonToEntity(t.toString(), Messages.class);
					if(ms!=null){
						title.setText(ms.getTitle());
						content.setText(ms.getContent());
						time.setText(ms.getSendtime());
					}
				}
				
			});
		}
		
		((HttpPaginiationListView)listView).doFirst();
	}
	
	@Override
	protected int getTitleRes()
	{
		// Only user type "2" selects the response-detail title; every other type gets the message
		// title.
		return "2".equals(Global.userInfo.getUserType()) ? R.string.zyz_team_volunteers_message_response_detail : R.string.zyz_team_volunteers_message_title;
	}

	@Override
	protected Class<MessageReceive> getEntityClass() {
		return MessageReceive.class;
	}

	@Override
	protected BaseListAdapter getListAdapter() {
		return new TeamMessageReceiverAdapter(this);
	}

	@Override
	protected int getListViewResId() {
		return R.id.zyz_activity_team_message_list_view;
	}

	@Override
	protected String getUrl() {
		return Config.getHttpHost()+"org-message!ajaxlistForMsg.action";
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_message_view;
	}
}

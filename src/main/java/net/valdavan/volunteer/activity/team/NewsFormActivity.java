/*
 * Form for writing a new news item or editing one passed in the "news" extra, with a title and a
 * summary. When the extra is present the fields are prefilled and edit mode switches getUrl to the
 * edit-save action. Save validates the text, adds the parameters and calls doPost, and the reply
 * is handled in onHttpSuccess. A reply mentioning a missing or expired login sends the user to
 * LoginActivity; any other non-null reply returns RESULT_OK, which NewsPaginationActivity uses to
 * reload its list.
 */
package net.valdavan.volunteer.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.model.News;
import net.valdavan.volunteer.util.Config;

import roboguice.inject.InjectView;

public class NewsFormActivity extends ZyzHttpActivity{

	@InjectView(R.id.zyz_news_save)
	private Button saveButton;
	
	@InjectView(R.id.title)
	private TextView title;
	
	@InjectView(R.id.summary)
	private TextView summary;
	
	/**
	 * Decided once in onCreate and read by getUrl.
	 */
	private boolean edit=false;
	   
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_zyz_news_form);
		setTitle(this.getString(this.getTitleRes()));
		
		
		
		// Without the extra, the id and publisher type are sent as empty strings, i.e. as a new
		// item.
		News news=(News)this.getIntent().getSerializableExtra("news");
		String id="";
		String publishertype="";
		if(news!=null){
			id=news.getNewsid();
			publishertype=news.getPublishertype();
			title.setText(news.getTitle());
			summary.setText(news.getSummary());
			edit=true;
		}
		// Final copies so the click listener can capture them.
		final String newsIdValue=id;
		final String publisherTypeValue=publishertype;
		saveButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				String titlestr=title.getText().toString();
				String summaryStr=summary.getText().toString();
				// Empty checks run before length checks; a 51-character title or a 201-character
				// summary is rejected and that field gets focus.
				if(Validators.isEmpty(titlestr)){
					Toast.makeText(getApplicationContext(), "标题必须填写", Toast.LENGTH_LONG).show();
					return;
				}
				if(Validators.isEmpty(summaryStr)){
					Toast.makeText(getApplicationContext(), "内容必须填写", Toast.LENGTH_LONG).show();
					return;
				}
				if(titlestr.length()>50){
					Toast.makeText(getApplicationContext(), "标题太长了", Toast.LENGTH_LONG).show();
					title.requestFocus();
					return;
				}
				if(summaryStr.length()>200){
					Toast.makeText(getApplicationContext(), "内容太长了", Toast.LENGTH_LONG).show();
					summary.requestFocus();
					return;
				}
				
				addParam("news.title", titlestr);
				addParam("news.newsid", newsIdValue);
				addParam("news.publishertype", publisherTypeValue);
				addParam("news.summary", summaryStr);
				// The summary text is sent as both summary and content.
				addParam("news.content", summaryStr);
				doPost();
			}
		});
	}

	@Override
	protected String getUrl() {		
		// Both actions hang off Config.getHttpHost(); edit mode picks ajaxEditSave, otherwise
		// ajaxsave.
		return edit?Config.getHttpHost()+"news!ajaxEditSave.action":Config.getHttpHost()+"news!ajaxsave.action";
	}



	@Override
	protected void onHttpSuccess(Object t) {
		// A null reply leaves the form open with no result set.
		if(t!=null){
			
			
			// The raw reply text is searched for the two login-failure phrases; NEW_TASK is added
			// because the login screen is started from the application context, and finishing
			// without setResult returns RESULT_CANCELED, so the list does not reload.
			if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
				Toast toast=Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT);
				toast.show();
				 Intent intent = new Intent(this, LoginActivity.class);
				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 this.getApplicationContext().startActivity(intent);
				 this.finish();
				 
				 return;
			}
			
			// Any other reply counts as success without being parsed.
			this.setResult(Activity.RESULT_OK);
			this.finish();
		}
		
	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_message_title;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_news_form;
	}
}

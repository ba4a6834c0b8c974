/*
 * Shows the title, time and content of one ZyzjRollNews item received under the "ZyzjRollNews"
 * extra, as sent from NeedActivity. A custom title bar supplies the heading and a back button that
 * finishes the activity. The sender line is hidden when an item is shown.
 */
package net.valdavan.volunteer.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzjRollNews;
import net.tsz.afinal.annotation.view.ViewInject;

public class PictureActivity extends BaseActivity {

	@ViewInject(id = R.id.news_title)
	private BaseTextView newtitle;

	@ViewInject(id = R.id.volunteer_message)
	private TextView content;
	@ViewInject(id = R.id.volunteer_message_send_time)
	private BaseTextView sendTime;
	BaseTextView title;
	ImageView back;
	
	@ViewInject(id = R.id.volunteer_message_sender)
	private BaseTextView sender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// precede setContentView; setFeatureInt then installs the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.activity_picture_detial);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);

		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("图片详情");
		
		ImageView back = (ImageView)findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The key must match the one NeedActivity uses when it puts the item.
		ZyzjRollNews pic = (ZyzjRollNews) getIntent().getSerializableExtra(
				"ZyzjRollNews");
		// Without the extra, every view keeps its layout default, including the sender line, which
		// stays visible.
		if (pic != null) {
			sendTime.setText(pic.getCtime());
			newtitle.setText(pic.getTitle());
			sender.setVisibility(View.GONE);
			content.setText(pic.getContent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

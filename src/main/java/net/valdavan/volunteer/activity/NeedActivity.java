/*
 * Shows a picture carousel filled from an HTTP request, plus two buttons that open need lists.
 * onCreate registers the HTTP callback before showPicture fires the request, so the reply lands in
 * the adapter that showPicture has just created. Tapping a carousel item hands that ZyzjRollNews
 * to PictureActivity as an extra. clickBtn sends each button and the title to its own target
 * activity.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.widget.ImageViews;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.PictureAdapter;
import net.valdavan.volunteer.activity.widget.ZyzjRollNews;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.HomeNew;
import net.tsz.afinal.annotation.view.ViewInject;

public class NeedActivity extends BaseActivity {
	@ViewInject(id = R.id.picture)
	ImageViews picture;
	@Manager
	private HttpManager httpManager;
	PictureAdapter adapter;
	List<ZyzjRollNews> list;
	BaseTextView title;
	ImageView back;

	/**
	 * The click attribute names the handler by string, so renaming clickBtn without updating both
	 * annotations silently unhooks these buttons.
	 */
	@ViewInject(click = "clickBtn", id = R.id.organization_view)
	ImageButton organizationbtn;

	@ViewInject(click = "clickBtn", id = R.id.society_view)
	ImageButton societybtn;
	private List<HomeNew> newList = new ArrayList <HomeNew>();
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_activity);

		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("欢迎您的到来");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setVisibility(View.INVISIBLE);
		// The callback reads the adapter field, which is assigned in showPicture; the request is
		// only sent after that assignment, so adapter is set when replies arrive.
		httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setObj(Object obj) {
				list = (List<ZyzjRollNews>) obj;
				// A null or empty reply adds nothing, but notifyDataSetChanged still runs so the
				// carousel redraws with its current items.
				if (list != null && list.size() != 0) {
					for (ZyzjRollNews bn : list) {
						adapter.putItem(bn);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void setInfo(List objs) {
			}
		});
		showPicture();

		picture.setOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The clicked position indexes the carousel's own adapter, so the cast holds only
				// while PictureAdapter stores ZyzjRollNews items.
				ZyzjRollNews pic = (ZyzjRollNews) picture.getAdapter().getItem(
						index);
				Intent intent = new Intent(NeedActivity.this,
						PictureActivity.class);
				// PictureActivity reads this same key with getSerializableExtra, so the two
				// strings must stay equal.
				intent.putExtra("ZyzjRollNews", pic);
				NeedActivity.this.startActivity(intent);
			}
		});

	}

	private void showPicture() {
		adapter = new PictureAdapter(this);
		picture.setAdapter(adapter);
		// The request goes out only after the adapter is attached, so items added by the callback
		// appear in the carousel.
		httpManager.getPicture(this);
		picture.addRadios();
	}

	@Override
	/**
	 * 点击事件
	 */
	public void clickBtn(View v) {
		if (v == societybtn) {
			// Both list screens receive type 2 under the key "type".
			startActivity(new Intent(this, SocialNeedActivity.class).putExtra(
					"type", 2));
		} else if (v == organizationbtn) {
			startActivity(new Intent(this, HdVolunteerListActivity.class)
					.putExtra("type", 2));
		} else if (v == title) {
			// The bound check keeps get from throwing: with an empty newList a title click does
			// nothing.
			if(newList.size()>index)
			{
				HomeNew hn = newList.get(index);
				Intent intent = new Intent(NeedActivity.this,
						VolunteerMessageViewActivity.class);
				intent.putExtra("id", hn.getId());
				intent.putExtra("type", hn.getType());
				startActivity(intent);
			}	
		}
	}
}

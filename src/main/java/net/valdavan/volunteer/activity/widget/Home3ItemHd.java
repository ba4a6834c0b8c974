/*
 * A compound view that inflates its own layout and shows one TeamActivity's name, short area name
 * and begin date. Every constructor runs setView, which finds the text views and wires the click
 * handler. Until setTa is called, a click shows a no-data toast instead of opening the activity
 * detail screen.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.VolunteerHdViewActivity;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.ResourceUtils;

public class Home3ItemHd extends LinearLayout {

	private Context context;

	private TextView tvName;

	private TextView tvArea;

	private TextView tvTime;

	/**
	 * Set only by setTa and read by the click handler, so it stays null until setTa runs.
	 */
	private TeamActivity ta;

	public Home3ItemHd(Context context) {
		super(context);
		this.context = context;
		setView();
	}

	public Home3ItemHd(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setView();
	}

	public Home3ItemHd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setView();
	}

	private void setView() {
		LayoutInflater.from(context).inflate(R.layout.home3_item_hd, this);
		tvName = (TextView) findViewById(R.id.home3_item_hd_name);
		tvArea = (TextView) findViewById(R.id.home3_item_hd_area);
		tvTime = (TextView) findViewById(R.id.home3_item_hd_time);
		LinearLayout ll = (LinearLayout) findViewById(R.id.home3_product_layout);
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click passes the activity code as the id extra to VolunteerHdViewActivity.
				if (!Validators.isEmpty(ta)) {
					Intent i = new Intent(context, VolunteerHdViewActivity.class);
					i.putExtra("id", ta.getActivitycode());
					context.startActivity(i);
				} else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public TeamActivity getTa() {
		return ta;
	}

	public void setTa(TeamActivity ta) {
		this.ta = ta;
		tvName.setText(ta.getActivityname());
		tvArea.setText(ResourceUtils.getAreaName(ta.getAreacode()));
		// Drops the first 5 characters of begindate, so the 10-character string abcdefghij becomes
		// fghij. Begindate must be non-null and at least 5 characters long.
		tvTime.setText(ta.getBegindate().substring(5, ta.getBegindate().length()));
	}

}

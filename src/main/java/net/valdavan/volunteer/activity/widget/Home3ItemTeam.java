/*
 * Shows one team as a tappable tile that displays the team's name and logo and opens its detail
 * screen. Every constructor inflates the item layout into the view and looks up the child views
 * through setView, so the views exist before setTi fills them. A tap on the inner layout opens
 * VolunteerOrgViewActivity for the team last given to setTi. Before any team is set, a tap shows
 * the short "暂无数据" toast instead.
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
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.VolunteerOrgViewActivity;
import net.valdavan.volunteer.model.TeamInfo;

public class Home3ItemTeam extends LinearLayout {
	private Context context;
	private NetImageView tvLogo;
	private TextView tvName;
	
	/**
	 * Team given by setTi. It is read on each tap, so the click always follows the most recently
	 * set team.
	 */
	private TeamInfo ti;
	
	public Home3ItemTeam(Context context) {
		super(context);
		this.context = context;
		
		setView();
	}
	public Home3ItemTeam(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		setView();
	}
	public Home3ItemTeam(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		setView();
	}
	
	private void setView(){
		LayoutInflater.from(context).inflate(R.layout.home3_item_px, this);
		
		tvName = (TextView)findViewById(R.id.home3_item_team_name);
		tvLogo = (NetImageView)findViewById(R.id.home3_item_img);
		LinearLayout ll = (LinearLayout)findViewById(R.id.home3_team_layout);
		
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Validators.isEmpty(ti)){
					Intent i = new Intent(context, VolunteerOrgViewActivity.class);
					// The team code is passed in the "id" extra.
					i.putExtra("id", ti.getTeamcode());
					context.startActivity(i);
				}else{
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	public TeamInfo getTi() {
		return ti;
	}
	public void setTi(TeamInfo ti) {
		this.ti = ti;
		
		tvName.setText(ti.getTeamname());
		
		tvLogo.loadImage(ti.getLogopath());
	}
}

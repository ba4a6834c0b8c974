/*
 * Shows team members in two paged lists on a ViewFlipper, with status 1 on the first page and 0 on
 * the second, both fetched from the team-info action starting at page 1. Two tab buttons flip
 * between the pages, and currectPage keeps the flipper's relative moves in step with the tab
 * shown. Checked members on the first page can be sent a message through
 * TeamActivityVolunteerSendMessage, and checked entries on the second page are passed one by one
 * to that page adapter's OnStatus. refreshTab lets a caller reload either list.
 */
package net.valdavan.volunteer.activity.team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.widget.TeamVolunteersListAdapter;
import net.valdavan.volunteer.activity.team.widget.TeamVolunteersUncheckListAdapter;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ZyzHttpPaginiationListView;
import net.valdavan.volunteer.model.TeamVolunteers;
import net.valdavan.volunteer.util.Config;
import net.lorrevio.activity.network.NetworkActivity;

import roboguice.inject.InjectView;

/**
 * 团队成员
 */
public class TeamVolunteersListActivity extends NetworkActivity {

	@InjectView(R.id.team_volunteers_list_flipper)
    private ViewFlipper flipper;

    @InjectView(R.id.team_volunteers_list_btn1)
    private Button btn1;

    @InjectView(R.id.team_volunteers_list_btn2)
    private Button btn2;

    @InjectView(R.id.check_unpass)
    private Button checkUnPass;

    @InjectView(R.id.send_message)
    private Button sendMessage;

    @InjectView(R.id.team_volunteers_list_passlist1)
    private ZyzHttpPaginiationListView listViewPass1;

    @InjectView(R.id.team_volunteers_list_unpasslist1)
    private ZyzHttpPaginiationListView listViewUnpass1;

    private TeamVolunteersListAdapter adapterPass;
    private TeamVolunteersListAdapter adapterUnpass;

    /**
     * Index of the flipper child on screen, 0 or 1; the tab handlers compare against it because
     * showNext and showPrevious move relative to the current child.
     */
    private int currectPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; the setTitle call
        // after the layout then fills the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(getLayoutResID());
        setTitle(getString(R.string.zyz_team_activity_volunteers_title));

        adapterPass = new TeamVolunteersListAdapter(this);
        listViewPass1.setAdapter(adapterPass);
        listViewPass1.setRequestUrl(Config.getHttpHost() + "team-info!ajaxindex.action");
        listViewPass1.addParams("status", 1);
        listViewPass1.addParams("page.currentPage", 1);
        listViewPass1.setEntityClass(TeamVolunteers.class);
        listViewPass1.doFirst();

        // The second list uses the unchecked-list adapter, held in a TeamVolunteersListAdapter
        // field, with status 0 and the same URL.
        adapterUnpass = new TeamVolunteersUncheckListAdapter(this);
        listViewUnpass1.setAdapter(adapterUnpass);
        listViewUnpass1.setRequestUrl(Config.getHttpHost() + "team-info!ajaxindex.action");
        listViewUnpass1.addParams("status", 0);
        listViewUnpass1.addParams("page.currentPage", 1);
        listViewUnpass1.setEntityClass(TeamVolunteers.class);
        listViewUnpass1.doFirst();

        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already shown does nothing; without this check, showPrevious
                // from child 0 would wrap to the other page while the tab colours stayed
                // unchanged.
                if (currectPage != 0) {
                    btn1.setTextColor(0xFF045A93);
                    btn2.setTextColor(Color.LTGRAY);
                    currectPage = 0;
                    flipper.showPrevious();
                    listViewPass1.doFirst();
                }
            }
        });

        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currectPage != 1) {
                    btn2.setTextColor(0xFF045A93);
                    btn1.setTextColor(Color.LTGRAY);
                    currectPage = 1;
                    flipper.showNext();
                    listViewUnpass1.doFirst();
                }
            }
        });

        sendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	String mid = "";
				String receivers = "";
				// Only checked rows in the first page's adapter count; mid loses its final comma
				// before it is passed on, while receivers keeps it.
				for (int i = 0; i < adapterPass.getCount(); i++) {
						TeamVolunteers t = (TeamVolunteers)adapterPass.getItem(i);
					if (t.isChecked()) {
						mid += t.getVolunteerscode()
								+ ",";
						receivers += t.getName() + ",";
					}
				}
				if(Validators.isEmpty(mid)){
					Toast.makeText(getApplicationContext(), "没有选择相应的人员，请重新选择",
							Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), TeamActivityVolunteerSendMessage.class);
					intent.putExtra("mid", mid.substring(0, mid.length()-1));
					intent.putExtra("receivers", receivers);
					startActivity(intent);
				}
            }
        });

        checkUnPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	String mid = "";
        		String receivers = "";
        		boolean anyChecked = false;
            	// Each checked row goes to OnStatus in list order; anyChecked only decides whether
            	// the no-selection prompt is shown.
            	for (int i = 0; i < adapterUnpass.getCount(); i++) {
            		TeamVolunteers t = (TeamVolunteers)adapterUnpass.getItem(i);
            		if (t.isChecked()) {
            			adapterUnpass.OnStatus(t);
            			mid += t.getVolunteerscode() + ","; 
            			receivers += t.getName() + ",";
            			anyChecked = true;
            		}
            	}
            	if(!anyChecked){
            		Toast.makeText(getApplicationContext(), "没有选择相应的人员，请重新选择",
    						Toast.LENGTH_SHORT).show();
            	}
            }
        });

        // Initial colours mark the first tab, matching currectPage 0.
        btn1.setTextColor(0xFF045A93);
        btn2.setTextColor(Color.LTGRAY);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zyz_team_volunteers_list;
    }

    /**
     * 0 reloads the first list and 1 the second; any other value does nothing, since case 1 only
     * falls into a default that breaks.
     */
    public void refreshTab(int sta) {
    	switch (sta) {
		case 0:
			listViewPass1.doFirst();
			break;
		case 1:
			listViewUnpass1.doFirst();
		default:
			break;
		}
    }

    /**
     * A String argument picks this overload over Activity's setTitle(CharSequence), so onCreate's
     * call installs the custom bar with a back button.
     */
    protected void setTitle(String title) {
        setTitle(title, true, false);
    }

    /**
     * ********** UI编码区 *************
     */
    protected void setTitle(String title, boolean flag, boolean issearh) {
        // issearh true installs the search bar layout and leaves the title text unset; otherwise
        // the title bar layout is installed and its text view gets title.
        if (issearh) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.shear_bar);
        } else {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
            ((BaseTextView) findViewById(R.id.title_bar_title)).setText(title);
        }
        ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
        // flag shows the back arrow and makes it close this screen; otherwise the arrow is made
        // invisible but keeps its space.
        if (flag) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamVolunteersListActivity.this.finish();
                }
            });
        } else {
            back.setVisibility(View.INVISIBLE);
        }
    }

}

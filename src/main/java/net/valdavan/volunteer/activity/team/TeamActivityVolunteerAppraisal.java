/*
 * Shows the appraisal screen for one volunteer's part in an activity. Views are bound by id
 * through afinal's @ViewInject annotations, which also name the handler methods for clicks on list
 * items and tabs. onCreate sets the layout and title, reads the VolunteersActivity passed in the
 * intent, and hides the send button.
 */
package net.valdavan.volunteer.activity.team;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TeamActivityVolunteerAppraisal extends BaseActivity {

	/**
	 * Tag string built from the class for LogUtil logging.
	 */
	private static String LogTag = LogUtil.makeLogTag(TeamActivityVolunteerAppraisal.class);

	@ViewInject(id = R.id.hd_view_title_image)
	ImageView image;
	@ViewInject(id = R.id.hd_view_title)
	BaseTextView hdtitle;
	@ViewInject(id = R.id.hd_view_starttime)
	BaseTextView starttime;
	@ViewInject(id = R.id.hd_view_endtime)
	BaseTextView endTime;
	@ViewInject(id = R.id.hd_view_location)
	BaseTextView location;
	/**
	 * The annotation routes item clicks to the method named "clickItem", and the override below
	 * passes them straight to the base class.
	 */
	@ViewInject(id = R.id.hd_view_list_teachers, itemClick = "clickItem")
	BaseListView teachers_list;
	@ViewInject(id = R.id.volunteer_name)
	TextView volunteerName;
	@ViewInject(id = R.id.fwzsc)
	EditText fwzsc;
	@ViewInject(id = R.id.ratingBar1)
	RatingBar rb1;
	@ViewInject(id = R.id.ratingBar2)
	RatingBar rb2;
	@ViewInject(id = R.id.ratingBar3)
	RatingBar rb3;
	@ViewInject(id = R.id.ratingBar4)
	RatingBar rb4;
	@ViewInject(id = R.id.appraisal_send)
	private Button button;
	/**
	 * All three tab labels route their clicks to the same "setpages" method, so that handler must
	 * tell them apart by the view it receives.
	 */
	@ViewInject(id = R.id.hd_view_text1, click = "setpages")
	TextView text1;
	@ViewInject(id = R.id.hd_view_text2, click = "setpages")
	TextView text2;
	@ViewInject(id = R.id.hd_view_text3, click = "setpages")
	TextView text3;
	@ViewInject(id = R.id.hd_view_item)
	TextView serverItem;
	@ViewInject(id = R.id.hd_view_tab1)
	ViewFlipper flipper;

	private long currectId;

	TextView tvs[];
	private int page = 0;
	private int flag = 0;

	private VolunteersActivity volunteersActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.team_activity_volunteer_appraisal_view);
		this.setTitle(getString(R.string.team_activity_volunteer_appraisal));

		// The extra is read under the key "VolunteersActivity" and comes back as a Serializable,
		// hence the cast. It is null when the caller did not supply it.
		volunteersActivity = (VolunteersActivity) getIntent().getSerializableExtra("VolunteersActivity");

		button.setVisibility(View.GONE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	private void initStart() {
		rb1.setRating(1.5F);
		rb2.setRating(2.5F);
	}

	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		super.clickItem(list, v, index, id);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

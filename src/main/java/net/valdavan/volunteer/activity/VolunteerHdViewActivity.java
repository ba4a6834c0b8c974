/*
 * Displays one volunteer activity with five tabs in a ViewFlipper, sign-up, manage and upload
 * buttons, and three sets of rating bars (own scores, own editable comment, average). On each
 * resume it passes the "id" intent extra to httpManager.productContent. Every server result comes
 * back through the single HttpManagerCallBack set in onCreate, which branches on the runtime type
 * of the returned object and fills the shared fields ta, va, ac and avgAc. Any step that reads ta,
 * such as initData, the buttons or setpages, needs that first result to have arrived.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.BaseListView.OnListEnd;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.TeamActivityVolunteersActivity;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdVolunteerCommentAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.ActComment;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详细
 */
public class VolunteerHdViewActivity extends BaseQsngActivity {
	/** 评价-未报名 */
	public static Integer UN_PUNISH_COMMENT = 1;
	/** 评价-已报名 */
	public static Integer UN_PUNISHED_COMMENT = 2;
	/** 评价-平均分 */
	public static Integer AVG_PUNISHED_COMMENT = 3;
	/** 评价-评价成功 */
	public static Integer PUNISH_COMMENT_SUCCESS = 4;
	/** 评价-评价失败 */
	public static Integer PUNISH_COMMENT_FAILURE = 5;
	/**
	 * Average scores shown on tab five, taken from the "ac" entry of a Map result; null resets
	 * those bars to zero.
	 */
	private ActComment avgAc;
	/**
	 * The current user's own comment; its uuid is sent with commentSave so an existing comment is
	 * passed along, and null is sent when none was loaded.
	 */
	private ActComment ac;
	/**
	 * The itemClick string is matched to the clickItem method by name, so renaming that method
	 * breaks the binding.
	 */
	@ViewInject(id = R.id.hd_view_list_teachers, itemClick = "clickItem")
	BaseListView teachers_list;
	private HdVolunteerCommentAdapter hdVolunteerCommentAdapter;

	@ViewInject(click = "clickBtn", id = R.id.hd_view_phone)
	TextView phone;
	@ViewInject(id = R.id.hd_view_title_image)
	ImageView image;

	@ViewInject(id = R.id.hd_view_manager_btn_ok)
	private Button manager;
	@ViewInject(id = R.id.hd_view_upload_btn_ok)
	private Button upload;
	@ViewInject(id = R.id.hd_view_btn_ok)
	private Button button;

	@ViewInject(id = R.id.hd_view_btn_map2)
	private LinearLayout map;

	@ViewInject(id = R.id.hd_view_title)
	BaseTextView hdtitle;
	@ViewInject(id = R.id.hd_view_teamname)
	BaseTextView teamname;
	@ViewInject(id = R.id.hd_view_starttime)
	BaseTextView starttime;

	@ViewInject(id = R.id.hd_view_endtime)
	BaseTextView endTime;
	@ViewInject(id = R.id.hd_view_type)
	TextView productType;
	@ViewInject(id = R.id.hd_view_item)
	TextView serverItem;
	@ViewInject(id = R.id.hd_view_server_time)
	TextView serverTime;

	@ViewInject(id = R.id.hd_view_count)
	TextView count;
	@ViewInject(id = R.id.hd_view_auditednum)
	TextView auditednum;
	@ViewInject(id = R.id.hd_view_unauditednum)
	TextView unauditednum;
	@ViewInject(id = R.id.hd_view_volunteer_protection)
	TextView volunteerProtection;
	@ViewInject(click = "clickBtn", id = R.id.hd_view_address)
	TextView address;
	@ViewInject(id = R.id.hd_view_zzdw)
	TextView content;
	@ViewInject(id = R.id.hd_view_person)
	TextView person;
	@ViewInject(id = R.id.join_time_text)
	TextView joinTime;

	/**
	 * Tab labels in flipper order, so index i is the label for page i; it is only assigned in
	 * initData, so shownext and showbiaoqian rely on initData having run.
	 */
	TextView tvs[];
	@ViewInject(id = R.id.hd_view_tab1)
	ViewFlipper flipper;
	/**
	 * All five tab labels route to setpages by name, which compares the clicked view against each
	 * label.
	 */
	@ViewInject(click = "setpages", id = R.id.hd_view_text1)
	TextView text1;
	@ViewInject(click = "setpages", id = R.id.hd_view_text2)
	TextView text2;
	@ViewInject(click = "setpages", id = R.id.hd_view_text3)
	TextView text3;
	@ViewInject(click = "setpages", id = R.id.hd_view_text4)
	TextView text4;
	@ViewInject(click = "setpages", id = R.id.hd_view_text5)
	TextView text5;
	/**
	 * One injected manager serves every request here, and its single callback receives all of
	 * their results.
	 */
	@Manager
	private HttpManager httpManager;
	private TeamActivity ta;
	private VolunteersActivity va;

	// 留言
	@ViewInject(id = R.id.radioGroup1)
	RadioGroup commentAll;
	@ViewInject(id = R.id.ratingBar1)
	RatingBar rb1;
	@ViewInject(id = R.id.ratingBar1_two)
	RatingBar rb1_two;
	@ViewInject(id = R.id.ratingBar1_three)
	RatingBar rb1_three;
	@ViewInject(id = R.id.ratingBar2)
	RatingBar rb2;
	@ViewInject(id = R.id.ratingBar2_two)
	RatingBar rb2_two;
	@ViewInject(id = R.id.ratingBar2_three)
	RatingBar rb2_three;
	@ViewInject(id = R.id.ratingBar3)
	RatingBar rb3;
	@ViewInject(id = R.id.ratingBar3_two)
	RatingBar rb3_two;
	@ViewInject(id = R.id.ratingBar3_three)
	RatingBar rb3_three;
	@ViewInject(id = R.id.ratingBar4)
	RatingBar rb4;
	@ViewInject(id = R.id.ratingBar4_two)
	RatingBar rb4_two;
	@ViewInject(id = R.id.ratingBar4_three)
	RatingBar rb4_three;
	@ViewInject(id = R.id.message_btn_show)
	LinearLayout messageShow;
	@ViewInject(id = R.id.message_image_show)
	LinearLayout messageImageShow;
	@ViewInject(id = R.id.message_content_show)
	LinearLayout messageContentShow;
	@ViewInject(id = R.id.comment_btn_submit)
	Button commentBtn;

	/**
	 * Overall rating: 1 good, 2 middle, 3 bad, taken from the radio group or the loaded comment;
	 * the default 1 matches the first choice.
	 */
	private int scoreall = 1;
	@ViewInject(id = R.id.comment_message)
	EditText commentMessage;
	@ViewInject(id = R.id.comment_message_title)
	EditText commentMessageTitle;

	private String activitycode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_hd_view);
		this.setTitle(getString(R.string.title_activity_hd_view));

		// Kept in a field because loadData sends it again on every resume.
		this.activitycode = this.getIntent().getStringExtra("id");
		// The three action buttons stay hidden until initData has decided which ones this user may
		// see.
		this.manager.setVisibility(View.GONE);
		this.button.setVisibility(View.GONE);
		this.upload.setVisibility(View.GONE);
		this.map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMap();
			}
		});
		// Shown only after initData, so ta is set by the time this runs; logged-out users are sent
		// to login instead of applying.
		this.button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Global.userInfo == null) {
					Intent i = new Intent(VolunteerHdViewActivity.this,
							LoginActivity.class);
					startActivity(i);
				} else {
					httpManager.projectApply(VolunteerHdViewActivity.this, ta
							.getActivitycode());
				}

			}
		});
		this.upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(VolunteerHdViewActivity.this,
						CommunicateUploadActivity.class);
				i.putExtra("id", ta.getActivitycode());
				startActivity(i);
			}
		});
		// The branch depends on the activity status: active offers a two-item dialog, inactive
		// opens details directly, status N opens details with withList false, and any other status
		// does nothing.
		this.manager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Intent intent = new Intent();
				intent.putExtra("ta", ta);

				intent.setClass(VolunteerHdViewActivity.this,
						TeamActivityVolunteersActivity.class);
				if (BaseCode.getACT_STATUS_ACTIVE().equals(ta.getStatus())) {
					new AlertDialog.Builder(VolunteerHdViewActivity.this)

							.setItems(new String[] { "详细信息", "设为完成" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// which is the index into the items array, so 0 is
											// details and 1 is mark as finished.
											switch (which) {
											case 0:
												startActivity(intent);
												break;
											case 1:
												setFinish(ta);
												break;
											}

										}
									}).show();
				} else if (BaseCode.getACT_STATUS_NACTIVE().equals(
						ta.getStatus())) {
					startActivity(intent);

				} else if (BaseCode.getACT_STATUS_N()
						.equals(ta.getStatus())) {
					intent.putExtra("withList", false);
					startActivity(intent);
				}
			}
		});
		// 导入列表视图
		hdVolunteerCommentAdapter = new HdVolunteerCommentAdapter(this);
		this.teachers_list.setAdapter(this.hdVolunteerCommentAdapter);
		// Reaching the end of the list loads nothing more.
		this.teachers_list.setOnEnd(new OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
			}
		});
		this.httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {

			@Override
			public void setObj(Object obj) {
				// After the activity arrives, a logged-in user also needs their appraisal state,
				// so initData waits for that later result; logged-out users render at once.
				if (obj instanceof TeamActivity) {
					ta = (TeamActivity) obj;
					if (Global.userInfo != null) {
						httpManager.productAppraisalView(
								VolunteerHdViewActivity.this,
								ta.getActivitycode());
					} else {
						initData();
					}
				} else if (obj instanceof JSONObject) {
					// Sign-up reply: result "1" hides the button; otherwise the server message is
					// shown, and the message "未登录" also opens login. A missing key throws
					// JSONException, which is only printed.
					JSONObject jo = (JSONObject) obj;
					try {
						if (jo.getString("result").equals("1")) {
							Toast.makeText(getApplicationContext(),
									"报名已成功，请等待审核！", Toast.LENGTH_SHORT).show();
							button.setVisibility(View.GONE);
						} else {
							if (jo.getString("msg").equals("未登录")) {
								Intent i = new Intent(VolunteerHdViewActivity.this,
										LoginActivity.class);
								startActivity(i);
							}

							Toast.makeText(getApplicationContext(),
									jo.getString("msg"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (obj instanceof VolunteersActivity) {
					// The user's own record for this activity: initData runs first so tab and
					// button visibility use va, then initStart fills the read-only scores.
					va = (VolunteersActivity) obj;
					initData();
					initStart();
				} else if (obj instanceof ActComment) {
					ac = (ActComment) obj;
					initStartTwo();
				} else if (obj instanceof Integer) {
					// The codes match the static constants above (1 not signed up through 5
					// comment failed).
					Integer status = Integer.parseInt(obj.toString());
					switch (status) {
					case 1:/** 评价-未报名 */
						initStartTwo();
						break;
					case 2:/** 评价-已报名 */
						// Signed up but not yet rated: the read-only bars are disabled and the
						// hours label shows the not-rated text instead.
						initData();
						joinTime.setText("未评价");
						rb1.setEnabled(false);
						rb2.setEnabled(false);
						rb3.setEnabled(false);
						rb4.setEnabled(false);
						break;
					case 3:/** 评价-平均分 */
						initStartThree();
						break;
					case 4:/** 评价-评价成功 */
						Toast.makeText(getApplicationContext(), "评价成功",
								Toast.LENGTH_SHORT).show();
						// After a successful save the view switches to tab five, which also
						// requests the updated average.
						setpages(text5);

						break;
					case 5:/** 评价-评价失败 */
						Toast.makeText(getApplicationContext(), "评价失败",
								Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}

				} else if (obj instanceof Map<?, ?>) {
					// The average arrives wrapped in a map under the key "ac".
					@SuppressWarnings("unchecked")
					HashMap<String, Object> map = (HashMap<String, Object>) obj;
					avgAc = (ActComment) map.get("ac");
					initStartThree();
				} else if (Validators.isEmpty(obj)) {
					Toast.makeText(getApplicationContext(), "报名失败，请稍后再报名！", Toast.LENGTH_SHORT)
							.show();
				}

			}

			@Override
			public void setInfo(@SuppressWarnings("rawtypes") List list) {
			}
		});
		/** 评价提交按钮 */
		this.commentBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Length limits are checked before login, so over-long text is reported even to a
				// logged-out user.
				if (VolunteerHdViewActivity.this.commentMessage.getText()
						.length() > 140) {
					Toast.makeText(VolunteerHdViewActivity.this
							.getApplicationContext(), "评价内容不得超过140个字",
							Toast.LENGTH_SHORT).show();
				} else if (VolunteerHdViewActivity.this.commentMessageTitle
						.getText().length() > 50) {
					Toast.makeText(VolunteerHdViewActivity.this
							.getApplicationContext(), "评价标题不得超过50个字",
							Toast.LENGTH_SHORT).show();
				} else if (Global.userInfo != null) {
					VolunteerHdViewActivity.this.httpManager
							.commentSave(
									VolunteerHdViewActivity.this,
									VolunteerHdViewActivity.this.ta
											.getActivitycode(),
									ac == null ? null : ac.getUuid(),
									commentMessage.getText().toString(),
									commentMessageTitle.getText().toString(),
									Integer.valueOf(
											(int) (rb1_two.getRating() * 2))
											.toString(),
									Integer.valueOf(
											(int) (rb2_two.getRating() * 2))
											.toString(),
									Integer.valueOf(
											(int) (rb3_two.getRating() * 2))
											.toString(),
									Integer.valueOf(
											(int) (rb4_two.getRating() * 2))
											.toString(), scoreall);
				} else {
					Intent i = new Intent(VolunteerHdViewActivity.this,
							LoginActivity.class);
					startActivity(i);
					Toast.makeText(VolunteerHdViewActivity.this, "请先登录",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		commentAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The choice is mapped by its label text, so other label text leaves scoreall
				// unchanged.
				RadioButton rb = (RadioButton) findViewById(group
						.getCheckedRadioButtonId());
				if (rb.getText().toString().equals("好")) {
					scoreall = 1;
				} else if (rb.getText().toString().equals("中")) {
					scoreall = 2;
				} else if (rb.getText().toString().equals("差")) {
					scoreall = 3;
				}
			}
		});
		// Marks the first tab as current with the same colour showbiaoqian uses for the active
		// tab.
		text1.setTextColor(0xff045a93);
	}

	/**
	 * Decides tab and button visibility from user type and va, then copies ta into the detail
	 * views; ta must be set before this is called.
	 */
	private void initData() {

		tvs = new TextView[] { text1, text2, text3, text4, text5 };
		if (Global.userInfo != null) {
			// Types "1" and "0" hide tabs two to four and see tab five only when the team name
			// equals the user's name.
			if (Global.userInfo.getUserType().equals("1")) {
				this.text2.setVisibility(View.GONE);
				this.text3.setVisibility(View.GONE);
				this.text4.setVisibility(View.GONE);
				// 是自己的团体
				if (ta.getTeamname().equals(Global.userInfo.getName())) {
					this.text5.setVisibility(View.VISIBLE);

				}
				// 不是自己的团体
				else {
					this.text5.setVisibility(View.GONE);

				}
			} else if (Global.userInfo.getUserType().equals("0")) {
				this.text2.setVisibility(View.GONE);
				this.text3.setVisibility(View.GONE);
				this.text4.setVisibility(View.GONE);
				// 是自己的团体
				if (ta.getTeamname().equals(Global.userInfo.getName())) {
					this.text5.setVisibility(View.VISIBLE);

				}
				// 不是自己的团体
				else {
					this.text5.setVisibility(View.GONE);

				}
			} else {
				// Other users see tabs only with a va of status "1": tab three always, and tab
				// four too unless the activity has ended.
				if (!Validators.isEmpty(va)) {
					if (va.getStatus().equals("1")) {
						if (BaseCode.getACT_STATUS_NACTIVE().equals(
								ta.getStatus())) {
							this.text2.setVisibility(View.GONE);
							this.text3.setVisibility(View.VISIBLE);
							this.text4.setVisibility(View.GONE);
						} else {
							this.text2.setVisibility(View.GONE);
							this.text3.setVisibility(View.VISIBLE);
							this.text4.setVisibility(View.VISIBLE);
						}
						this.text5.setVisibility(View.GONE);
					} else {
						this.text2.setVisibility(View.GONE);
						this.text3.setVisibility(View.GONE);
						this.text4.setVisibility(View.GONE);
						this.text5.setVisibility(View.GONE);
					}
				} else {
					this.text2.setVisibility(View.GONE);
					this.text3.setVisibility(View.GONE);
					this.text4.setVisibility(View.GONE);
					this.text5.setVisibility(View.GONE);
				}
			}
		} else {
			this.text2.setVisibility(View.GONE);
			this.text3.setVisibility(View.GONE);
			this.text4.setVisibility(View.GONE);
			this.text5.setVisibility(View.GONE);

		}
		if (null == Global.userInfo) {
			this.button.setVisibility(View.VISIBLE);
			this.upload.setVisibility(View.GONE);
			this.manager.setVisibility(View.GONE);
		} else {
			// Types "1" and "0" get the manage button only when their deptId equals the activity's
			// organizer code.
			if (Global.userInfo.getUserType().equals("1")) {
				if (Global.userInfo.getDeptId().equals(ta.getOrganizercode())) {
					this.manager.setVisibility(View.VISIBLE);
				} else {
					this.manager.setVisibility(View.GONE);
				}
				this.upload.setVisibility(View.GONE);
				this.button.setVisibility(View.GONE);
			} else if (Global.userInfo.getUserType().equals("0")) {
				if (Global.userInfo.getDeptId().equals(ta.getOrganizercode())) {
					this.manager.setVisibility(View.VISIBLE);
				} else {
					this.manager.setVisibility(View.GONE);
				}
				this.upload.setVisibility(View.GONE);
				this.button.setVisibility(View.GONE);
			} else {
				// Other users get upload when va has status "1", sign-up when there is no va, and
				// neither when va has another status.
				if (!Validators.isEmpty(va)) {
					if (va.getStatus().equals("1")) {
						this.upload.setVisibility(View.VISIBLE);
						this.button.setVisibility(View.GONE);
					} else {
						this.upload.setVisibility(View.GONE);
						this.button.setVisibility(View.GONE);
					}
				} else {
					this.upload.setVisibility(View.GONE);
					this.button.setVisibility(View.VISIBLE);
				}

				this.manager.setVisibility(View.GONE);
			}
		}
		// 已结束的活动无法报名
		if (BaseCode.getACT_STATUS_NACTIVE().equals(ta.getStatus())) {
			this.button.setVisibility(View.GONE);
		}
		this.hdtitle.setText(ta.getActivityname());
		this.teamname.setText(ta.getTeamname());
		if (!Validators.isEmpty(ta.getServicetime()))
			this.starttime.setText(ta.getServicetime());
		// Only applyenddate is checked, yet begindate is also read to build the range "begin 至
		// end".
		if (!Validators.isEmpty(ta.getApplyenddate()))
			this.endTime.setText(ta.getBegindate().toString() + " 至 "
					+ ta.getApplyenddate());
		this.serverItem.setText(new StringBuffer("").append(ta
				.getServicetargets()));
		this.count.setText(new StringBuffer("招募人数：").append(ta.getRecruitnum()
				+ ""));
		this.auditednum.setText(new StringBuffer("已审核人数：").append(ta
				.getAuditednum() + ""));
		this.unauditednum.setText(new StringBuffer("报名总数：").append(ta
				.getUnauditednum() + ""));
		this.person.setText(new StringBuffer("联系人：").append(ta.getContactname()));
		this.phone.setText(new StringBuffer().append(ta.getContactphone()));
		if (!Validators.isEmpty(ta.getActivitytype()))
			this.productType
					.setText(new StringBuffer("项目类型：").append(ResourceUtils
							.getResource("activitytype", ta.getActivitytype())));
		else
			this.productType.setVisibility(View.GONE);
		// The numeric service time is boxed so the same emptiness helper can decide whether the
		// hours row is shown.
		if (!Validators.isEmpty(Double.valueOf(ta.getService()))) {
			this.serverTime.setText(new StringBuffer("服务时长：").append((ta
					.getService() + "") + "小时"));
		} else {
			this.serverTime.setVisibility(View.GONE);
		}
		if (!Validators.isEmpty(ta.getVolunteerprotection())) {
			this.volunteerProtection.setText(new StringBuffer("志愿者保障：")
					.append(ta.getVolunteerprotection()));
		} else {
			this.volunteerProtection.setVisibility(View.GONE);
		}
		// The area's full name is always shown, followed by the street address only when one
		// exists.
		if (!Validators.isEmpty(ta.getServiceaddress())) {
			this.address.setText(new StringBuffer("服务地点:").append(ResourceUtils
					.getAreaFullName(ta.getAreacode()))
					+ " " + ta.getServiceaddress());
		} else {
			this.address.setText(new StringBuffer("服务地点:").append(ResourceUtils
					.getAreaFullName(ta.getAreacode())));
		}

		this.content.setText(ta.getServiceconten());
		// The map entry appears only when both coordinates are present, the same test gotoMap
		// applies.
		if (!Validators.isEmpty(ta.getMapx())
				&& !Validators.isEmpty(ta.getMapy())) {
			this.map.setVisibility(View.VISIBLE);
		} else {
			this.map.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the read-only bars from va; scores are stored doubled, so 7 shows as 3.5 stars.
	 */
	private void initStart() {
		this.joinTime.setText("     " + va.getServertime() + "小时");
		this.rb1.setEnabled(false);
		this.rb2.setEnabled(false);
		this.rb3.setEnabled(false);
		this.rb4.setEnabled(false);
		// Each score is boxed so the emptiness helper decides whether that bar gets a value.
		if (!Validators.isEmpty(Integer.valueOf(va.getScore1()))) {
			this.rb1.setRating(va.getScore1() / 2f);
		}
		if (!Validators.isEmpty(Integer.valueOf(va.getScore2()))) {
			this.rb2.setRating(va.getScore2() / 2f);
		}
		if (!Validators.isEmpty(Integer.valueOf(va.getScore3()))) {
			this.rb3.setRating(va.getScore3() / 2f);
		}
		if (!Validators.isEmpty(Integer.valueOf(va.getScore4()))) {
			this.rb4.setRating(va.getScore4() / 2f);
		}
	}

	/**
	 * 赋值给本人的留言
	 */
	private void initStartTwo() {

		if (!Validators.isEmpty(this.ac)) {
			if (!Validators.isEmpty(Integer.valueOf(this.ac.getScore1()))) {
				this.rb1_two.setRating(this.ac.getScore1() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.ac.getScore2()))) {
				this.rb2_two.setRating(this.ac.getScore2() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.ac.getScore3()))) {
				this.rb3_two.setRating(this.ac.getScore3() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.ac.getScore4()))) {
				this.rb4_two.setRating(this.ac.getScore4() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.ac.getScoreall()))) {
				// The score minus one picks the radio child, e.g. 2 checks the second option; this
				// relies on the children being ordered good, middle, bad.
				this.commentAll.check(this.commentAll.getChildAt(
						this.ac.getScoreall() - 1).getId());
				this.scoreall = this.ac.getScoreall();
			}
			this.commentMessage.setText(this.ac.getContent());
			this.commentMessageTitle.setText(this.ac.getTitle());
		}
	}

	/**
	 * 赋值给平均分的留言
	 */
	private void initStartThree() {
		// The average bars are read-only and are reset to zero when no average has arrived.
		this.rb1_three.setEnabled(false);
		this.rb2_three.setEnabled(false);
		this.rb3_three.setEnabled(false);
		this.rb4_three.setEnabled(false);
		if (!Validators.isEmpty(this.avgAc)) {
			if (!Validators.isEmpty(Integer.valueOf(this.avgAc.getScore1()))) {
				this.rb1_three.setRating(this.avgAc.getScore1() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.avgAc.getScore2()))) {
				this.rb2_three.setRating(this.avgAc.getScore2() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.avgAc.getScore3()))) {
				this.rb3_three.setRating(this.avgAc.getScore3() / 2f);
			}
			if (!Validators.isEmpty(Integer.valueOf(this.avgAc.getScore4()))) {
				this.rb4_three.setRating(this.avgAc.getScore4() / 2f);
			}
		} else {
			this.rb1_three.setRating(0);
			this.rb2_three.setRating(0);
			this.rb3_three.setRating(0);
			this.rb4_three.setRating(0);
		}
	}

	/**
	 * Refreshes the adapter before passing the click on to the base class.
	 */
	@Override
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		this.hdVolunteerCommentAdapter.notifyDataSetChanged();
		super.clickItem(list, v, index, id);
	}

	@Override
	public void clickBtn(View view) {
		// Only the address view reacts here; other views bound to clickBtn fall through.
		if (view == this.address) {
			this.gotoMap();
		}
	}

	/**
	 * Opens the map only when ta and both coordinates exist, passing the service address as the
	 * place name.
	 */
	private void gotoMap() {
		if (!Validators.isEmpty(ta) && !Validators.isEmpty(ta.getMapx())
				&& !Validators.isEmpty(ta.getMapy())) {
			Intent i = new Intent(this, VolunteersMapActivity.class);
			i.putExtra("mapx", ta.getMapx());
			i.putExtra("mapy", ta.getMapy());
			i.putExtra("name", ta.getServiceaddress());
			this.startActivity(i);
		}
	}

	/**
	 * Maps each tab label to its page; some tabs also reveal panels or start a request.
	 */
	public void setpages(View v) {
		if (v == text1) {
			setpage(0);
		} else if (v == text2) {
			// Tab two also reveals the three message panels, which stay hidden until then.
			messageShow.setVisibility(View.VISIBLE);
			messageImageShow.setVisibility(View.VISIBLE);
			messageContentShow.setVisibility(View.VISIBLE);
			setpage(1);
		} else if (v == text3) {
			setpage(2);
		}
		// 网络请求
		else if (v == text4) {
			// Requests the user's comment, which comes back as an ActComment or an Integer code.
			this.httpManager.commentInfo(this, this.ta.getActivitycode());
			setpage(3);
		} else if (v == text5) {
			setpage(4);
			// The page changes before the average request, so the tab shows at once and its bars
			// fill when the reply arrives.
			this.httpManager.commentAvg(this, this.ta
					.getActivitycode());
		}

	}

	/**
	 * Steps one page at a time so the flipper's child index stays equal to page; going from 1 to 4
	 * calls shownext three times.
	 */
	private void setpage(int p) {

		while (p != page) {
			if (p < page) {
				showpre();
			} else {
				shownext();
			}
		}

	}

	/**
	 * The index is clamped at 0 and never goes below it, but the flipper still steps back.
	 */
	private void showpre() {
		if (page < 0)
			page = 0;
		else
			page--;

		showbiaoqian(page);
		flipper.showPrevious();
	}

	/**
	 * The index is clamped to the last tab and never goes past it, while the flipper still steps
	 * forward.
	 */
	private void shownext() {

		if (page >= tvs.length)
			page = tvs.length - 1;
		else
			page++;
		showbiaoqian(page);
		flipper.showNext();
	}

	/**
	 * Colours the label at index p as active and every other label grey.
	 */
	private void showbiaoqian(int p) {
		for (int i = 0; i < tvs.length; i++) {
			if (p == i) {
				tvs[i].setTextColor(0xff045a93);
			} else {
				tvs[i].setTextColor(0xffcccccc);
			}
		}
	}

	/**
	 * Index of the visible flipper child; it starts at 0 to match the flipper's first child.
	 */
	private int page = 0;

	@Override
	protected void onResume() {

		// All optional tabs are hidden before every reload so stale visibility never shows while
		// the new data is fetched.
		this.text2.setVisibility(View.GONE);
		this.text3.setVisibility(View.GONE);
		this.text4.setVisibility(View.GONE);
		this.text5.setVisibility(View.GONE);
		// Reloading on every resume refreshes the screen after returning from login, upload or the
		// manage screen.
		loadData();
		super.onResume();
	}

	private void loadData() {
		this.httpManager.productContent(this, this.activitycode);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 设置结束
	 * 
	 * @param ta
	 *            修改对象
	 */
	private void setFinish(final TeamActivity ta) {
		// Posts the activity code with the inactive status to mark it finished; on success it
		// shows a toast and reloads the detail screen.
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		ap.put("id", ta.getActivitycode());
		ap.put("status", BaseCode.getACT_STATUS_NACTIVE());
		// Caching is turned off for this status-changing post.
		req.configUseCache(false);

		req.post(Config.getHttpHost() + "team-activity!hdzjSave.action", ap,
				new AjaxCallBackVolunteer<Object>(this, req) {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						Toast.makeText(getApplicationContext(), "已完成", Toast.LENGTH_SHORT)
								.show();
						loadData();
					}

				});

	}
}

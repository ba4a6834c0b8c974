/*
 * Binds each volunteer in a paged list to a row and attaches the row's actions. getView fills the
 * row from the VolunteersActivity at that position, keeps the row's checkbox in step with the
 * item's checked flag, and wires a tap and a long press. A long press, or a tap on an item whose
 * activity status is not "1", runs viewVolunteers, which fetches the volunteer's profile and shows
 * it in a dialog. A tap on status "1" can open an appraisal dialog instead. ajaxgetactmember fills
 * that dialog with saved hours and scores when its reply arrives, and fwpj posts the new values
 * and closes the dialog on success.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.TeamVolunteers;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.widget.PaginationAdapter;
import net.tsz.afinal.http.AjaxParams;

/**
 * 招募志愿者列表的adapter
 * 
 */
public class TeamActivityVolunteersListAdapter extends PaginationAdapter {
	public TeamActivityVolunteersListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View item;
		// A recycled row is reused as it is, so every view below must be set again for the new
		// position. Otherwise the item layout is inflated without a parent.
		if (convertView != null) {
			item = convertView;
		} else {
			item = View.inflate(context, R.layout.zyz_team_activity_volunteers_list_item, null);
		}

		BaseTextView name = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_activityname);
		BaseTextView sex = (BaseTextView) item.findViewById(R.id.zyz_team_activity_list_item_areacode);
		BaseTextView jointime = (BaseTextView) item.findViewById(R.id.zyz_team_activity_volunteers_list_item_jointime);
		BaseTextView jointype = (BaseTextView) item.findViewById(R.id.zyz_team_activity_volunteers_list_item_jointype);
		 
		ImageView view = (ImageView) item.findViewById(R.id.zyz_team_activity_volunteers_appraisal_image);
		final CheckBox cb = (CheckBox) item.findViewById(R.id.zyz_team_activity_volunteers_checkbox);
		// The old listener is detached first, so this reset and the tick set from the item further
		// down never reach the item that the recycled row showed before.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(false);

		// Declared final so the listeners created below act on the item bound in this call, not on
		// whatever the row shows later.
		final VolunteersActivity t = (VolunteersActivity) itemList.get(position);

		name.setText(t.getName());
		// The sex code is looked up in BaseCode's map, so a code with no entry there gives null
		// text.
		sex.setText(BaseCode.getsexMap().get(t.getSex()));

		if (!Validators.isEmpty(t.getGmt_create())) {
			jointime.setText(t.getGmt_create() + "!!!");
			// Values longer than 12 characters lose their first five and last three characters. A
			// 19-character value, for example, becomes substring(5, 16), which is its characters 5
			// to 15. Shorter values are shown whole.
			if (t.getGmt_create().length() > 12) {
				jointime.setText(t.getGmt_create().substring(5, t.getGmt_create().length() - 3));
			} else {
				jointime.setText(t.getGmt_create());
			}
		} else {
			jointime.setText("");
		}
		// The join-type text is still set from the status map, but the view is then hidden for
		// every row.
		jointype.setText(BaseCode.getActmemberMap().get(t.getActivitystatus()));
		jointype.setVisibility(View.GONE);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!t.getActivitystatus().equals("1")) {
					viewVolunteers(t.getVolunteerscode());

				} else {
					if (BaseCode.getACT_STATUS_NACTIVE().equals(t.getActivitystatus())) {
						Toast.makeText(context, "项目已完结，不能评价", Toast.LENGTH_SHORT).show();
					} else {
						View av = View.inflate(context, R.layout.zyz_team_activity_volunteers_appraise_view, null);
						final EditText fwzsc = (EditText) av.findViewById(R.id.editText1);
						final RatingBar rb1 = (RatingBar) av.findViewById(R.id.ratingBar1);
						final RatingBar rb2 = (RatingBar) av.findViewById(R.id.ratingBar2);
						final RatingBar rb3 = (RatingBar) av.findViewById(R.id.ratingBar3);
						final RatingBar rb4 = (RatingBar) av.findViewById(R.id.ratingBar4);

						// The request starts before the dialog is shown. Its reply writes the
						// saved hours and scores into this same view av, so the fields can change
						// while the dialog is already on screen.
						ajaxgetactmember(t.getActivitycode(), t.getVolunteerscode(), av);

						// The dialog has no buttons of its own, and fwpj dismisses it after a
						// successful save.
						final AlertDialog ad = new AlertDialog.Builder(context).setTitle("评价").setView(av).show();

						Button btn = (Button) av.findViewById(R.id.appraisal_send);
						btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Star ratings are doubled and truncated to whole scores. For
								// example, 3.5 stars become 7, and 2.25 stars become 4.
								int rs1 = (int) (rb1.getRating() * 2);
								int rs2 = (int) (rb2.getRating() * 2);
								int rs3 = (int) (rb3.getRating() * 2);
								int rs4 = (int) (rb4.getRating() * 2);
								String fwsz = fwzsc.getText().toString();
								float hours = 0.0f;
								if (!Validators.isEmpty(fwsz)) {
									// Text that is not a number is not sent. Empty text sends 0 hours.
									try {
										hours = Float.valueOf(fwsz);
									} catch (NumberFormatException e) {
										return;
									}
								}

								// An empty string is sent as the notes, and this one volunteer
								// code becomes the whole ids list.
								fwpj(t.getActivitycode(), hours, rs1, rs2, rs3, rs4, "", ad, t.getVolunteerscode());

							}
						});

					}
				}

			}
		});
		// 查看志愿者详细信息
		item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				viewVolunteers(t.getVolunteerscode());
				return false;
			}
		});
		// The tick is restored from the item while no listener is attached. Only then is the new
		// listener set, so restoring the tick never writes back to the model.
		cb.setChecked(t.isChecked());
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking stores the state on the item itself, so the row shows it again when it
				// is recycled back to this position.
				t.setChecked(isChecked);
			}
		});

		return item;
	}

	/**
	 * Fetches one volunteer by code with a GET, parses the reply into TeamVolunteers and builds
	 * one labelled line per field. Code fields are turned into text through the BaseCode maps and
	 * ResourceUtils.
	 */
	private void viewVolunteers(String id) {
		FinalHttpRequest req = new FinalHttpRequest();
		req.get(Config.getHttpHost() + "volunteers!ajaxview.action?" + "volunteerscode=" + id,
				new AjaxCallBackVolunteer<Object>(context, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if (t != null) {

							// When parsing yields null, a toast is shown instead of the dialog.
							TeamVolunteers tv = GsonUtils.JsonToEntity(t.toString(),
									TeamVolunteers.class);
							if(tv!=null){
							StringBuilder sb = new StringBuilder();
							sb.append("姓名：").append(tv.getName()).append("\n");
							sb.append("性别：").append(BaseCode.getsexMap().get(tv.getSex())).append("\n");
							sb.append("电子邮箱：").append(tv.getEmail()).append("\n");
							sb.append("出生日期： ").append(tv.getBirthday()).append("\n");
							sb.append("政治面貌：").append(ResourceUtils.getResource("politicallandscape", tv.getPoliticallandscape())).append("\n");
							sb.append("出生地：").append(ResourceUtils.getAreaName(tv.getBirthplace())).append("\n");
							sb.append("工作地：").append(ResourceUtils.getAreaName(tv.getWorkplace())).append("\n");
							sb.append("居住地：").append(ResourceUtils.getAreaName(tv.getResidence())).append("\n");
							sb.append("民族：").append(ResourceUtils.getResource("nation", tv.getNation())).append("\n");
							sb.append("国籍：").append(ResourceUtils.getResource("nationality", tv.getNationality())).append("\n");
							sb.append("手机：").append(tv.getPhonenum()).append("\n");
							sb.append("固定电话：").append(tv.getTel()).append("\n");
							sb.append("QQ：").append(tv.getQq()).append("\n");
							sb.append("详细通讯地址：").append(tv.getAddress()).append("\n");
							sb.append("是否对志愿团队公开：").append(tv.getIspublic()).append("\n");
							sb.append("职业类型：").append(ResourceUtils.getResource("professiontype", tv.getProfessiontype()))
									.append("\n");
							sb.append("是否省属企业：").append(BaseCode.getyesnoMap().get(tv.getIsprovincialenterprises()))
									.append("\n");
							sb.append("是否省直机关：").append(BaseCode.getyesnoMap().get(tv.getIsprovincialorgan()))
									.append("\n");
							sb.append("志愿服务意愿：")
									.append(ResourceUtils.getResource("volunteerstype", tv.getServicewishes())).append("\n");

							sb.append("服务时间：").append(ResourceUtils.getResource("Servicetime", tv.getServicetime())).append("\n");
							sb.append("个人介绍：").append(tv.getIntroduction()).append("\n");
							sb.append("特长技能：").append(tv.getSkills()).append("\n");
							sb.append("教育信息\n");
							sb.append("是否是浙江高校在校学生：").append(BaseCode.getyesnoMap().get(tv.getIsstudent())).append("\n");
							sb.append("所在高校：").append(ResourceUtils.getResource("zyzschool", tv.getGraduateschool())).append("\n");
							sb.append("所学专业：").append(tv.getProfessional()).append("\n");
							sb.append("最高学历：").append(ResourceUtils.getResource("degreev", tv.getHighestdegree())).append("\n");
							sb.append("我的学号：").append(tv.getStudentid());

								// StringBuilder writes a null value as the text "null", and this
								// replace removes every such occurrence, so missing fields show
								// only their label.
								new AlertDialog.Builder(context).setMessage(sb.toString().replace("null", ""))
										.setTitle("基本信息").setNegativeButton("返回", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();

											}
										}).show();
							}else{
								Toast.makeText(context, "用户信息不存在", Toast.LENGTH_LONG).show();
							}
							
						}
					}
				});
	}

	/**
	 * Posts the appraisal: the hours and four scores as strings, the notes, the activity code as
	 * id, and the volunteer codes joined into ids. ad is dismissed only in onSuccess, so a failed
	 * save leaves the dialog open.
	 */
	private void fwpj(String activitycode, float hour, int score1, int score2, int score3, int score4, String notes,
			final AlertDialog ad, String... ids) {
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		ap.put("servertime", hour + "");
		ap.put("score1", score1 + "");
		ap.put("score2", score2 + "");
		ap.put("score3", score3 + "");
		ap.put("score4", score4 + "");
		ap.put("notes", notes);
		ap.put("id", activitycode);
		StringBuilder sb = new StringBuilder();
		// Each code is followed by a comma, including the last one. One code A gives "A,", and two
		// codes A and B give "A,B,".
		for (String id : ids) {
			sb.append(id).append(",");
		}
		ap.put("ids", sb.toString());
		req.post(Config.getHttpHost() + "team-activity!ajaxfwpjSave.action", ap, new AjaxCallBackVolunteer<Object>(
				context, finalHttp) {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ad.dismiss();
			}

		});
	}

	/**
	 * Loads the volunteer's saved record for this activity and fills the appraisal view av with
	 * it, reversing the doubling that is done on save.
	 */
	private void ajaxgetactmember(String activitycode, String volunteerscode, final View av) {
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		ap.put("activitycode", activitycode);
		ap.put("volunteerscode", volunteerscode);
		req.post(Config.getHttpHost() + "team-activity!ajaxgetactmember.action", ap, new AjaxCallBackVolunteer<Object>(
				context, finalHttp) {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (t != null) {
					VolunteersActivity va = GsonUtils.JsonToEntity(t.toString(),
							VolunteersActivity.class);

					if (!Validators.isEmpty(va)) {

						EditText fwzsc = (EditText) av.findViewById(R.id.editText1);
						RatingBar rb1 = (RatingBar) av.findViewById(R.id.ratingBar1);
						RatingBar rb2 = (RatingBar) av.findViewById(R.id.ratingBar2);
						RatingBar rb3 = (RatingBar) av.findViewById(R.id.ratingBar3);
						RatingBar rb4 = (RatingBar) av.findViewById(R.id.ratingBar4);

						if (va != null) {
							fwzsc.setText(va.getServertime() + "");
							// Stored scores are halved back to stars, so a score of 7 shows as 3.5
							// stars.
							rb1.setRating((float) (va.getScore1() / 2.0));
							rb2.setRating((float) (va.getScore2() / 2.0));
							rb3.setRating((float) (va.getScore3() / 2.0));
							rb4.setRating((float) (va.getScore4() / 2.0));
						}
					}

				}
			}

		});
	}
}

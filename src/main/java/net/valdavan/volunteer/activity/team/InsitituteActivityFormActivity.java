/*
 * Drives a form screen for creating or editing a team activity, posting through the inherited
 * addParam/doPost/getUrl/onHttpSuccess cycle. When an existing activity arrives as the "ta" extra,
 * onCreate posts its id to the detail endpoint, and onHttpSuccess parses the reply into ta and
 * fills the form through initData. The save button validates the fields, queues entity.*
 * parameters and posts again, and getUrl then picks update or add. Date pickers share
 * year/month/day and datetype; the area, type and map pickers fill areacodeId, cate and mapx/mapy,
 * which the save handler sends instead of the visible text.
 */
package net.valdavan.volunteer.activity.team;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.TeamMapActivity;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.utils.GsonUtils;
import net.tsz.afinal.http.AjaxParams;

import roboguice.inject.InjectView;

/**
 * The loaded flag routes every response to either form filling or closing the screen, so the order
 * is one detail load, then saves.
 */
public class InsitituteActivityFormActivity extends ZyzHttpActivity {

	@InjectView(R.id.title)
	private TextView activityname;
	@InjectView(R.id.servicetargets)
	private TextView servicetargets;
	@InjectView(R.id.recruitnum)
	private TextView recruitnum;
	/**
	 * This view round-trips through entity.service and getService, while the servicetimes view
	 * uses entity.servicetime and getServicetime, both in the save handler and in initData.
	 */
	@InjectView(R.id.servicetime)
	private TextView serverTime;
	@InjectView(R.id.servicetimes)
	private TextView servicetimes;
	@InjectView(R.id.serviceaddress)
	private TextView setveraddress;
	@InjectView(R.id.servicepromiss)
	private TextView volunteerPromiss;
	@InjectView(R.id.servicecontent)
	private TextView servercontent;
	@InjectView(R.id.contactname)
	private TextView contactname;
	@InjectView(R.id.contactphone)
	private TextView contactphone;
	@InjectView(R.id.zyz_team_activity_begindate)
	private LinearLayout bdate;

	@InjectView(R.id.zyz_team_activity_enddate)
	private LinearLayout edate;
	@InjectView(R.id.zyz_team_activity_begindate_year)
	private TextView tvbyear;
	@InjectView(R.id.zyz_team_activity_begindate_month)
	private TextView tvbmonth;
	@InjectView(R.id.zyz_team_activity_begindate_day)
	private TextView tvbday;
	@InjectView(R.id.zyz_team_activity_enddate_year)
	private TextView tveyear;
	@InjectView(R.id.zyz_team_activity_enddate_month)
	private TextView tvemonth;
	@InjectView(R.id.zyz_team_activity_enddate_day)
	private TextView tveday;
	@InjectView(R.id.zyz_news_save)
	private Button saveButton;
	@InjectView(R.id.hd_form_areacode)
	private TextView areacode;
	@InjectView(R.id.hdform_type)
	private TextView hdtype;

	@InjectView(R.id.team_activity_form_map)
	private Button tvMap;

	/**
	 * Region id picked in the area dialog or taken from ta; the save sends this id, while the
	 * areacode view only shows the full name.
	 */
	private String areacodeId;
	/**
	 * Decimal coordinate strings, set from the map screen's result or from ta; a save is refused
	 * while either one is empty.
	 */
	private String mapx;
	private String mapy;
	/**
	 * Activity type id picked in the type dialog or taken from ta; it is required by the
	 * blank-field check.
	 */
	private String cate;

	private Calendar calendar = Calendar.getInstance();
	/**
	 * One-based date handed to the date picker; the click handlers overwrite it from the begin or
	 * end text views before each showDialog call.
	 */
	private int year = 2012;
	private int month = 5;
	private int day = 12;

	/**
	 * Tells onDateSet which row to fill: 1 writes the begin-date views, 2 writes the end-date
	 * views, and any other value changes nothing.
	 */
	private int datetype;

	/**
	 * Activity being edited; null or empty means a new one, which decides whether activitycode is
	 * sent and which save URL getUrl returns.
	 */
	private TeamActivity ta;

	/**
	 * False until initData has filled the form (a new activity has nothing to load). getUrl uses it
	 * to send the first post to the detail lookup and every later post to a save.
	 */
	private boolean loaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zyz_team_activity_form);
		setTitle(getString(getTitleRes()));
		ta = (TeamActivity) getIntent().getSerializableExtra("ta");
		// With no ta there is nothing to load, so loaded starts true and the first post is already
		// a save; with ta, the id post below goes to the detail URL.
		loaded = Validators.isEmpty(ta);
		if (!Validators.isEmpty(ta)) {
			addParam("id", ta.getActivitycode());
			doPost();
		}
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs only on click, reading every field fresh, so values set by the pickers or
				// by initData are picked up.
				String activitynameStr = activityname.getText().toString();
				String servicetargetsStr = servicetargets.getText().toString();
				String serverAddressStr = setveraddress.getText().toString();
				String serverContentStr = servercontent.getText().toString();
				// An empty count stays 0 and then fails the "<= 0" part of the blank check.
				int recruitnumInt = 0;
				if (!Validators.isEmpty(recruitnum.getText().toString())) {
					recruitnumInt = Integer.valueOf(recruitnum.getText()
							.toString());
				}
				// Date parts are joined unpadded; a begin date of 2012, 5, 12 gives "2012-5-12
				// 00:00:00".
				String begindateStr = tvbyear.getText().toString() + "-"
						+ tvbmonth.getText().toString() + "-"
						+ tvbday.getText().toString() + " 00:00:00";
				String applyenddateStr = tveyear.getText().toString() + "-"
						+ tvemonth.getText().toString() + "-"
						+ tveday.getText().toString() + " 00:00:00";
				String contactnameStr = contactname.getText().toString();
				String contactphoneStr = contactphone.getText().toString();
				String areacodeStr = areacode.getText().toString();
				String volunteerPromissMessage = volunteerPromiss.getText()
						.toString();
				String serverTimeStr = serverTime.getText().toString();
				String serverTimesStr = servicetimes.getText().toString();

				// All blank checks run before any length limit, and every failing check shows a
				// toast and returns before a parameter is queued, so a rejected save adds nothing
				// to the request.
				if (Validators.isEmpty(activitynameStr)
						|| Validators.isEmpty(servicetargetsStr)
						|| Validators.isEmpty(contactnameStr)
						|| Validators.isEmpty(contactphoneStr)
						|| Validators.isEmpty(areacodeStr)
						|| recruitnumInt <= 0
						|| Validators.isEmpty(serverAddressStr)
						|| Validators.isEmpty(serverContentStr)
						|| Validators.isEmpty(volunteerPromissMessage)
						|| Validators.isEmpty(cate)) {
					Toast.makeText(getApplicationContext(), "没有全部填完",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (activitynameStr.length() > 200) {
					Toast.makeText(getApplicationContext(), "项目名称太长了",
							Toast.LENGTH_SHORT).show();
					activityname.requestFocus();
					return;
				}
				if (servicetargetsStr.length() > 200) {
					Toast.makeText(getApplicationContext(), "服务对象太长了",
							Toast.LENGTH_SHORT).show();
					servicetargets.requestFocus();
					return;
				}
				if (recruitnumInt > 9999999) {
					Toast.makeText(getApplicationContext(), "招募人数太大了",
							Toast.LENGTH_SHORT).show();
					recruitnum.requestFocus();
					return;
				}
				if (contactnameStr.length() > 200) {
					Toast.makeText(getApplicationContext(), "联系人太长了",
							Toast.LENGTH_SHORT).show();
					contactname.requestFocus();
					return;
				}
				if (contactphoneStr.length() > 30) {
					Toast.makeText(getApplicationContext(), "联系电话太长了",
							Toast.LENGTH_SHORT).show();
					contactphone.requestFocus();
					return;
				}
				if (serverAddressStr.length() > 100) {
					Toast.makeText(getApplicationContext(), "服务地点太长了",
							Toast.LENGTH_SHORT).show();
					setveraddress.requestFocus();
					return;
				}
				if (serverContentStr.length() > 200) {
					Toast.makeText(getApplicationContext(), "服务内容太长了",
							Toast.LENGTH_SHORT).show();
					servercontent.requestFocus();
					return;
				}
				if (volunteerPromissMessage.length() > 100) {
					Toast.makeText(getApplicationContext(), "志愿者保障太长了",
							Toast.LENGTH_SHORT).show();
					volunteerPromiss.requestFocus();
					return;
				}
				if (serverTimeStr.length() > 100) {
					Toast.makeText(getApplicationContext(), "服务时长太长了",
							Toast.LENGTH_SHORT).show();
					serverTime.requestFocus();
					return;
				}
				if (serverTimesStr.length() > 100) {
					Toast.makeText(getApplicationContext(), "服务时间太长了",
							Toast.LENGTH_SHORT).show();
					servicetimes.requestFocus();
					return;
				}
				if (Validators.isEmpty(mapx) || Validators.isEmpty(mapy)) {
					Toast.makeText(getApplicationContext(), "没有地图信息",
							Toast.LENGTH_SHORT).show();
					tvMap.requestFocus();
					return;
				}

				// Only edits carry the activity code, which pairs with getUrl sending edits to
				// updateSave.
				if (!Validators.isEmpty(ta)) {
					addParam("entity.activitycode", ta.getActivitycode());
				}
				addParam("entity.activityname", activitynameStr);
				addParam("entity.servicetargets", servicetargetsStr);

				addParam("entity.serviceconten", serverContentStr);
				addParam("entity.recruitnum", recruitnumInt);
				addParam("entity.contactname", contactnameStr);
				addParam("entity.contactphone", contactphoneStr);
				addParam("entity.begindate", begindateStr);
				addParam("entity.applyenddate", applyenddateStr);
				addParam("entity.servicetime", serverTimesStr);
				addParam("entity.serviceaddress", serverAddressStr);
				addParam("entity.service", serverTimeStr);
				addParam("entity.volunteerprotection", volunteerPromissMessage);
				addParam("entity.areacode", areacodeId);
				addParam("entity.mapx", mapx);
				addParam("entity.mapy", mapy);
				addParam("entity.activitytype", cate);

				// At this point loaded is true, so getUrl returns one of the two save URLs and
				// onHttpSuccess closes the screen with RESULT_OK.
				doPost();
			}
		});
		// The year text and the whole date row open the same picker; the current text is parsed
		// first so the dialog opens on the shown date.
		tvbyear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datetype = 1;
				year = Integer.valueOf(tvbyear.getText().toString());
				month = Integer.valueOf(tvbmonth.getText().toString());
				day = Integer.valueOf(tvbday.getText().toString());
				showDialog(0);
			}
		});
		tveyear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datetype = 2;
				year = Integer.valueOf(tveyear.getText().toString());
				month = Integer.valueOf(tvemonth.getText().toString());
				day = Integer.valueOf(tveday.getText().toString());
				showDialog(0);
			}
		});
		// Reacts only to ACTION_DOWN and returns false, so the touch is not consumed and later
		// handlers still get the gesture.
		bdate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					datetype = 1;
					year = Integer.valueOf(tvbyear.getText().toString());
					month = Integer.valueOf(tvbmonth.getText().toString());
					day = Integer.valueOf(tvbday.getText().toString());
					showDialog(0);
				}
				return false;
			}
		});
		edate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					datetype = 2;
					year = Integer.valueOf(tveyear.getText().toString());
					month = Integer.valueOf(tvemonth.getText().toString());
					day = Integer.valueOf(tveday.getText().toString());
					showDialog(0);
				}
				return false;
			}
		});

		areacode.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Two-level pick: cities first, then showNext loads the regions of the chosen
					// city; setCallback stores the full name for display and the region id for the
					// save.
					ListDialog dialog = new ListDialog(
							InsitituteActivityFormActivity.this);
					List list = ResourceUtils.getAreaCities();

					dialog.show(new ListDialog.OnSetFunction() {

						@Override
						public void showNext(ListDialog dialog,
								IListDialogModel model) {
							List list = ResourceUtils.getAreaRegions(model
									.getId());
							dialog.showNext(list);
						}

						@Override
						public void setCallback(ListDialog dialog,
								IListDialogModel model, String fullName) {
							areacode.setText(fullName);
							areacodeId = model.getId();
						}

						@Override
						public void clickOk(ListDialog dialog) {

						}

						@Override
						public void clickCancel(ListDialog dialog) {

						}
					}, list, 3);
				}
				return false;
			}
		});

		hdtype.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Builds the choices from the "activitytype" resource map, with each key as id
					// and its value as name; null keys are skipped.
					List<IListDialogModel> ts = new ArrayList<IListDialogModel>();

					Map m = ResourceUtils.getResourceMap("activitytype");
					for (Object o : m.keySet()) {
						if (o != null) {
							Res t = new Res();
							t.setId(o.toString());
							t.setName(m.get(o).toString());
							ts.add(t);
						}
					}
					ListDialog dialog = new ListDialog(
							InsitituteActivityFormActivity.this);
					dialog.show(new ListDialog.OnSetFunction() {

						@Override
						public void showNext(ListDialog dialog,
								IListDialogModel model) {

						}

						@Override
						public void setCallback(ListDialog dialog,
								IListDialogModel model, String fullName) {
							cate = model.getId();
							hdtype.setText(model.getName());
						}

						@Override
						public void clickOk(ListDialog dialog) {
						}

						@Override
						public void clickCancel(ListDialog dialog) {
						}
					}, ts);
					dialog.configShow(View.GONE, View.GONE);
					dialog.configTextView(null, null);
				}
				return false;
			}
		});

		// Request code 100 ties this launch to the check in onActivityResult.
		tvMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InsitituteActivityFormActivity.this,
						TeamMapActivity.class);
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Posts the code as "id" straight to the detail endpoint with its own FinalHttpUtils and
	 * caching off, and replaces ta with the parsed reply when the result is non-null.
	 */
	private void getTeamActivityDetail() {
		AjaxParams ap = new AjaxParams();
		ap.put("id", ta.getActivitycode());
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(Config.getHttpHost() + "team-activity!ajaxview.action",
				ap, new AjaxCallBackVolunteer<Object>(this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						if (t != null) {
							ta = GsonUtils.JsonToEntity(t.toString(),
									TeamActivity.class);
						}
					}
				});
	}

	/**
	 * Runs only when ta is present; it copies each entity field into its view and restores the
	 * hidden ids (areacodeId, cate, mapx, mapy) so an untouched form can be saved as it was.
	 */
	private void initData() {
		if (!Validators.isEmpty(ta)) {
			activityname.setText(ta.getActivityname());
			servicetargets.setText(ta.getServicetargets());
			setveraddress.setText(ta.getServiceaddress());
			servercontent.setText(ta.getServiceconten());
			recruitnum.setText(ta.getRecruitnum() + "");
			contactname.setText(ta.getContactname());
			contactphone.setText(ta.getContactphone());
			if (!Validators.isEmpty(ta.getAreacode())) {
				this.areacode
						.setText(ResourceUtils.getAreaFullName(ta.getAreacode()));
				areacodeId = ta.getAreacode();
			}
			volunteerPromiss.setText(ta.getVolunteerprotection());
			this.serverTime.setText(ta.getService() + "");

			servicetimes.setText(ta.getServicetime());
			hdtype.setText(ResourceUtils.getResource("activitytype",
					ta.getActivitytype()));
			cate = ta.getActivitytype();
			mapx = ta.getMapx();
			mapy = ta.getMapy();
			tvMap.setText("(" + mapx + "," + mapy + ")");
			// Dates are split on "-"; the year goes in as is, while month and day pass through
			// cutData, so "2012-05-09" shows 2012, 5 and 9.
			if (!Validators.isEmpty(ta.getBegindate())) {
				String[] da = ta.getBegindate().split("-");
				tvbyear.setText(da[0]);
				tvbmonth.setText(cutData(da[1]));
				tvbday.setText(cutData(da[2]));
			}
			if (!Validators.isEmpty(ta.getApplyenddate())) {
				String[] da = ta.getApplyenddate().split("-");
				tveyear.setText(da[0]);
				tvemonth.setText(cutData(da[1]));
				tveday.setText(cutData(da[2]));
			}
			// From here getUrl returns the update URL, and clearParams drops the queued "id" so it
			// is not sent again with the save.
			loaded = true;
			clearParams();
		}
	}

	// Drops a leading zero from a two-digit month or day
	private String cutData(String data) {
		// Examples: "5" returns "5", "05" returns "5", and "10" returns "10", because only a
		// leading zero is removed.
		if (data.length() == 1) {
			return data;
		}
		if (data.substring(0, 1).equals("0")) {
			return data.replaceFirst("0", "");
		}
		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The pair is used only for request 100 with RESULT_OK; cancelling the map screen keeps
		// the earlier coordinates.
		if (100 == requestCode && Activity.RESULT_OK == resultCode) {
			String x = data.getStringExtra("mapx");
			String y = data.getStringExtra("mapy");

			// Coordinates arrive as integers scaled by 10^6
			mapx = x.substring(0, x.length() - 6) + "."
					+ x.substring(x.length() - 6, x.length());
			mapy = y.substring(0, y.length() - 6) + "."
					+ y.substring(y.length() - 6, y.length());
			tvMap.setText("(" + mapx + "," + mapy + ")");
		}
	}

	/**
	 * The picker takes a zero-based month, so the stored one-based month is lowered by one; with
	 * month 5 the dialog opens on index 4.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, mDateSetListener, year, month - 1,
				day);
	}

	/**
	 * The dialog with id 0 is built once and then reused, so this resets it to the current
	 * year/month/day each time it is shown.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		((DatePickerDialog) dialog).updateDate(year, month - 1, day);
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picker's monthOfYear is zero-based and goes back up by one, so June (5) is
			// written as "6", matching the text that the click handlers parse.
			if (datetype == 1) {
				tvbyear.setText(year + "");
				tvbmonth.setText((monthOfYear + 1) + "");
				tvbday.setText(dayOfMonth + "");
			} else if (datetype == 2) {
				tveyear.setText(year + "");
				tvemonth.setText((monthOfYear + 1) + "");
				tveday.setText(dayOfMonth + "");
			}
		}
	};

	/**
	 * Three cases: before the load finishes it returns the detail URL; after it, an existing ta
	 * goes to updateSave and a new one to ajaxaddSave.
	 */
	@Override
	protected String getUrl() {
		return !loaded ? Config.getHttpHost() + "team-activity!ajaxview.action"
				: !Validators.isEmpty(ta) ? Config.getHttpHost()
						+ "org-activity!updateSave.action" : Config.getHttpHost()
						+ "org-activity!ajaxaddSave.action";
	}

	@Override
	protected void onHttpSuccess(Object t) {
		// A null result is ignored and leaves the screen open.
		if (t != null) {
			// The non-short-circuit "|" checks both login messages; either one sends the user to
			// login, which is started from the application context and so needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (t.toString().contains("没有登陆")
					| t.toString().contains("登陆超时")) {
				Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
				finish();
			} else {
				// Before the load the reply is the activity's detail, which replaces ta and fills
				// the form; after it, any other reply counts as a finished save.
				if (!loaded) {
					ta = GsonUtils.JsonToEntity(t.toString(),
							TeamActivity.class);
					initData();
				} else {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}

	}

	@Override
	protected int getTitleRes() {
		return R.string.zyz_team_activity_new_activity_form;
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_zyz_team_activity_form;
	}
}

/*
 * Collects the fields of a new team activity, checks them, and submits them as request parameters
 * through the inherited addParam and doPost calls, with getUrl naming the save action. Four fields
 * come from pickers rather than typing: begin and end dates from a date dialog, the area from a
 * two-level list dialog, the activity type from a resource map, and map coordinates from
 * TeamMapActivity. Each picker writes both a visible label and, where needed, a hidden value
 * (areacodeId, cate, mapx, mapy) that the save handler sends. The begin and end date pickers share
 * one dialog and the fields year, month and day, with datetype deciding which row the chosen date
 * is written to. onHttpSuccess either sends the user to log in again or closes the form with
 * RESULT_OK.
 */
package net.valdavan.volunteer.activity.team;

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
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.TeamMapActivity;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;

import roboguice.inject.InjectView;

public class TeamActivityFormActivity extends ZyzHttpActivity {
	
	@InjectView(R.id.team_activity_form_map)
	private Button tvMap;//地图
	@InjectView(R.id.title)
	private TextView activityname;//活动名称
	@InjectView(R.id.servicetargets)
	private TextView servicetargets;//服务对象
	@InjectView(R.id.recruitnum)
	private TextView recruitnum;//招募人数
	@InjectView(R.id.contactname)
	private TextView contactname;//联系人
	@InjectView(R.id.contactphone)
	private TextView contactphone;//联系电话
	@InjectView(R.id.hd_form_areacode)
	private TextView areacode;//活动区域
	@InjectView(R.id.serviceaddress)
	private TextView setveraddress;//服务地址
	@InjectView(R.id.servicecontent)
	private TextView servercontent;//服务内容
	@InjectView(R.id.servicepromiss)
	private TextView volunteerPromiss;//志愿者保障
	@InjectView(R.id.servicetimes)
	private TextView servicetimes;//服务时间
	@InjectView(R.id.servicetime)
	private TextView serverTime;//服务时长
	
	@InjectView(R.id.hdform_type)
	private TextView hdtype;//活动类型
	@InjectView(R.id.zyz_news_save)
	private Button saveButton;
	
	/**
	 * Set only by the area picker; the save handler checks the visible area text but sends this
	 * id.
	 */
	private String areacodeId;
	/**
	 * Set only in onActivityResult, already formatted with a decimal point; submission is refused
	 * while either is empty.
	 */
	private String mapx,mapy;
	/**
	 * Id of the chosen activity type, set only by the type picker; the save handler treats it as
	 * required.
	 */
	private String cate;
	//日期选择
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
	@InjectView(R.id.zyz_team_activity_begindate)
	private LinearLayout bdate;
	@InjectView(R.id.zyz_team_activity_enddate)
	private LinearLayout edate;
	private Calendar calendar = Calendar.getInstance(); 
	/**
	 * Month here is 1-based, as shown in the text views. Every path that opens the dialog
	 * overwrites all three values from the text views first, so these starting values never reach
	 * a picker.
	 */
	private int year = 2012,month = 05,day = 12;
	
	/**
	 * 1 means the begin date row, 2 the end date row; set just before showDialog so the listener
	 * knows where to write.
	 */
	private int datetype;
    private DatePickerDialog.OnDateSetListener mDateSetListener =   
        new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,   
					int dayOfMonth) {   
				if(datetype == 1){
					tvbyear.setText(String.valueOf(year));   
					// DatePicker months are 0-based, so one is added back. Picking the third month
					// gives monthOfYear 2 and shows "3".
					tvbmonth.setText(String.valueOf(monthOfYear + 1));   
					tvbday.setText(String.valueOf(dayOfMonth));
				}else if(datetype == 2){
					tveyear.setText(String.valueOf(year));   
					tvemonth.setText(String.valueOf(monthOfYear + 1));   
					tveday.setText(String.valueOf(dayOfMonth));
				}   
			}   
	    };  
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zyz_team_activity_form);
		setTitle(getString(getTitleRes()));
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String activitynameStr = activityname.getText().toString();//活动名称
				String servicetargetsStr = servicetargets.getText().toString();//服务对象
				String serverAddressStr = setveraddress.getText().toString();//服务地址
				String serverContentStr = servercontent.getText().toString();//服务内容
				// Must end above 0 and at most 9999999 to pass the checks below.
				int recruitnumInt = 0;//招募人数
				// A blank count stays 0 and then fails the "recruitnumInt <= 0" check. Text that
				// is not a whole number makes Integer.valueOf throw.
				if(!Validators.isEmpty(recruitnum.getText().toString())){
					recruitnumInt = Integer.valueOf(recruitnum.getText().toString());//招募人数
				}
				// Month and day are joined without zero padding, so a single-digit month produces
				// a single digit in the submitted string; the time part is always midnight.
				String begindateStr = tvbyear.getText().toString() + "-" + tvbmonth.getText().toString() + "-" + tvbday.getText().toString() + " 00:00:00";//开始日期
				String applyenddateStr = tveyear.getText().toString() + "-" + tvemonth.getText().toString() + "-" + tveday.getText().toString() + " 00:00:00";//申请结束日期
				
				String contactnameStr = contactname.getText().toString();//联系人
				String contactphoneStr = contactphone.getText().toString();//联系电话

				String areacodeStr = areacode.getText().toString();//活动区域
				
				String volunteerPromissMessage = volunteerPromiss.getText().toString();//志愿者保障
				String serverTimeStr = serverTime.getText().toString();//服务时长
				String serverTimesStr = servicetimes.getText().toString();//服务时间
				// The first failing check shows a toast and stops. The service duration and
				// service time texts are not required here, only length-limited below.
				if(Validators.isEmpty(activitynameStr) || Validators.isEmpty(servicetargetsStr)
						|| Validators.isEmpty(contactnameStr) ||  Validators.isEmpty(contactphoneStr)
						|| Validators.isEmpty(areacodeStr) || recruitnumInt <= 0 || Validators.isEmpty(serverAddressStr) 
						|| Validators.isEmpty(serverContentStr) || Validators.isEmpty(volunteerPromissMessage)|| Validators.isEmpty(cate)){
					Toast.makeText(getApplicationContext(), "没有全部填完", Toast.LENGTH_LONG).show();
				}else if(activitynameStr.length() > 200){
					Toast.makeText(getApplicationContext(), "项目名称太长了", Toast.LENGTH_SHORT).show();
					activityname.requestFocus();
				}else if(servicetargetsStr.length() > 200){
					Toast.makeText(getApplicationContext(), "服务对象太长了", Toast.LENGTH_SHORT).show();
					servicetargets.requestFocus();
				}else if(recruitnumInt > 9999999){
					Toast.makeText(getApplicationContext(), "招募人数太大了", Toast.LENGTH_SHORT).show();
					recruitnum.requestFocus();
				}else if(contactnameStr.length() > 200){
					Toast.makeText(getApplicationContext(), "联系人太长了", Toast.LENGTH_SHORT).show();
					contactname.requestFocus();
				}else if(contactphoneStr.length() > 30){
					Toast.makeText(getApplicationContext(), "联系电话太长了", Toast.LENGTH_SHORT).show();
					contactphone.requestFocus();
				}else if(serverAddressStr.length() > 100){
					Toast.makeText(getApplicationContext(), "服务地点太长了", Toast.LENGTH_SHORT).show();
					setveraddress.requestFocus();
				}else if(serverContentStr.length() > 200){
					Toast.makeText(getApplicationContext(), "服务内容太长了", Toast.LENGTH_SHORT).show();
					servercontent.requestFocus();
				}else if(volunteerPromissMessage.length() > 100){
					Toast.makeText(getApplicationContext(), "志愿者保障太长了", Toast.LENGTH_SHORT).show();
					volunteerPromiss.requestFocus();
				}else if(serverTimeStr.length() > 100){
					Toast.makeText(getApplicationContext(), "服务时长太长了", Toast.LENGTH_SHORT).show();
					serverTime.requestFocus();
				}else if(serverTimesStr.length() > 100){
					Toast.makeText(getApplicationContext(), "服务时间太长了", Toast.LENGTH_SHORT).show();
					servicetimes.requestFocus();
				}else if(Validators.isEmpty(mapx) || Validators.isEmpty(mapy)){
					Toast.makeText(getApplicationContext(), "没有地图信息", Toast.LENGTH_SHORT).show();
					tvMap.requestFocus();
				}else{
					addParam("entity.activityname", activitynameStr);
					addParam("entity.servicetargets", servicetargetsStr);
					addParam("entity.serviceconten", serverContentStr);
					addParam("entity.recruitnum", recruitnumInt);
					addParam("entity.contactname", contactnameStr);
					addParam("entity.contactphone", contactphoneStr);
					addParam("entity.begindate", begindateStr);
					addParam("entity.applyenddate", applyenddateStr);
					
					// The servicetimes view's text goes to entity.servicetime, and the servicetime
					// view's text goes to entity.service.
					addParam("entity.servicetime", serverTimesStr);
					addParam("entity.serviceaddress", serverAddressStr);
					addParam("entity.service", serverTimeStr);
					addParam("entity.volunteerprotection", volunteerPromissMessage);
					addParam("entity.areacode", areacodeId);
					addParam("entity.mapx", mapx);
					addParam("entity.mapy", mapy);
					addParam("entity.activitytype", cate);
					
					// Sends the collected parameters; the reply arrives in onHttpSuccess.
					doPost();
				}
				
			}
		});
		
		tvbyear.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {   
            	datetype = 1;
            	// Integer.valueOf throws on text that is not a whole number, so the three begin
            	// date views must always hold numbers before a tap.
            	year = Integer.valueOf(tvbyear.getText().toString());
            	month = Integer.valueOf(tvbmonth.getText().toString());
            	day = Integer.valueOf(tvbday.getText().toString());
            	// Both rows use dialog id 0, so a single cached DatePickerDialog serves begin and
            	// end; onPrepareDialog resets its date on each show.
            	showDialog(0);   
            }   
        }); 
		
		tveyear.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {   
            	datetype = 2;
            	year = Integer.valueOf(tveyear.getText().toString());
            	month = Integer.valueOf(tvemonth.getText().toString());
            	day = Integer.valueOf(tveday.getText().toString());
            	showDialog(0);   
            }   
        }); 
		
		bdate.setOnTouchListener(new View.OnTouchListener() {   
            public boolean onTouch(View v, MotionEvent event) {   
            	// Acting only on ACTION_DOWN opens the dialog once per touch instead of again on
            	// move and up events.
            	if(event.getAction() == MotionEvent.ACTION_DOWN){
            		datetype = 1;
                	year = Integer.valueOf(tvbyear.getText().toString());
                	month = Integer.valueOf(tvbmonth.getText().toString());
                	day = Integer.valueOf(tvbday.getText().toString());
                	showDialog(0);   
            	}
            	// Returning false leaves the event unconsumed, so the view's normal touch handling
            	// still runs.
            	return false;
            }   
        }); 
		edate.setOnTouchListener(new View.OnTouchListener() {   
            public boolean onTouch(View v, MotionEvent event) {   
            	if(event.getAction() == MotionEvent.ACTION_DOWN){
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
            public boolean onTouch(View v, MotionEvent event) {   
            	if(event.getAction() == MotionEvent.ACTION_DOWN){
				// The first level lists cities; choosing one calls showNext, which replaces the
				// list with that city's regions.
				ListDialog dialog = new ListDialog(TeamActivityFormActivity.this);
				List list = ResourceUtils.getAreaCities();
				dialog.show(new ListDialog.OnSetFunction() {
					@Override
					public void showNext(ListDialog dialog, IListDialogModel item) {
						List list = ResourceUtils.getAreaRegions(item.getId());
						dialog.showNext(list);
					}
					@Override
					public void setCallback(ListDialog dialog, IListDialogModel provinceItem,String fullName) {
						// fullName becomes the label, and the selected item's id becomes
						// areacodeId for submission.
						areacode.setText(fullName);
						areacodeId = provinceItem.getId();
					}
					@Override
					public void clickOk(ListDialog dialog) {}
					@Override
					public void clickCancel(ListDialog dialog) {}
				}, list, 3);
            }   
            	return false;
            }   
        }); 
		
		hdtype.setOnTouchListener(new View.OnTouchListener() {   
            public boolean onTouch(View v, MotionEvent event) {   
            	if(event.getAction() == MotionEvent.ACTION_DOWN){
				// Builds the choices from the activitytype resource map, one Res per key, skipping
				// null keys; the order follows the map's key iteration.
				List<IListDialogModel> list = new ArrayList<IListDialogModel>();
				Map map = ResourceUtils.getResourceMap("activitytype");
				for(Object obj : map.keySet()){
					if(obj != null){
						Res res = new Res();
						res.setId(obj.toString());
						res.setName(map.get(obj).toString());
						list.add(res);
					}
				}
				ListDialog dialog = new ListDialog(TeamActivityFormActivity.this);
				dialog.show(new ListDialog.OnSetFunction() {
					@Override
					public void setCallback(ListDialog dialog, IListDialogModel item, String fullName) {
						// The id goes to cate for submission while the name is only displayed.
						cate = item.getId();
						hdtype.setText(item.getName());
					}
					@Override
					public void clickOk(ListDialog dialog) {}
					@Override
					public void clickCancel(ListDialog dialog) {}
					@Override
					public void showNext(ListDialog dialog, IListDialogModel item) {}
				}, list);
				dialog.configShow(View.GONE, View.GONE);
				dialog.configTextView(null, null);
            }   
            	return false;
            }   
        }); 
		
        tvMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamActivityFormActivity.this,
						TeamMapActivity.class);
				// Request code 100 is what onActivityResult matches to accept the returned
				// coordinates.
				startActivityForResult(intent, 100);
			}
		});
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // A cancelled map screen leaves mapx and mapy unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {  
        	String x = data.getStringExtra("mapx") ;
        	String y = data.getStringExtra(("mapy"));
        	
        	// insert a decimal point before the last six digits
        	mapx = x.substring(0, x.length() - 6) + "." + x.substring(x.length() - 6, x.length());
        	mapy = y.substring(0, y.length() - 6) + "." + y.substring(y.length() - 6, y.length());
        	// The button label doubles as the display of the chosen coordinates.
        	tvMap.setText("(" + mapx + "," + mapy +")");
        }  
    } 
	
	@Override  
    protected Dialog onCreateDialog(int id) {   
        // Called once for id 0; the stored 1-based month is converted to the picker's 0-based
        // month.
        return new DatePickerDialog(this, mDateSetListener, year, month-1, day);   
    }
    @Override  
    protected void onPrepareDialog(int id, Dialog dialog) { 
        ((DatePickerDialog)dialog).updateDate(year, month-1, day); 
    }

	@Override
	protected int getLayoutResID() {
		// Same layout that onCreate passes to setContentView.
		return R.layout.activity_zyz_team_activity_form;
	}

	@Override
	protected int getTitleRes() {
		// Also used directly by onCreate to set the window title.
		return R.string.zyz_team_activity_new_activity_form;
	}

	@Override
	protected String getUrl() {
		// Save action appended to the configured host; this is the endpoint for the request doPost
		// makes.
		return Config.getHttpHost() + "team-activity!ajaxaddSave.action"; 
	}

	@Override
	protected void onHttpSuccess(Object t) {
		// A null reply does nothing, leaving the form open with its entered values.
		if (t != null) {
			// A reply mentioning not logged in or login timeout is treated as an expired session
			// rather than a saved activity.
			if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
				Toast.makeText(this, "没有登陆或登陆超时，请重新登录再执行此操作", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, LoginActivity.class);
				// The login screen is started from the application context, which is not an
				// activity, so the new-task flag is required.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
				finish();
			}else{
				// Any other non-null reply counts as success; RESULT_OK lets the screen that
				// opened this form know an activity was added.
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}

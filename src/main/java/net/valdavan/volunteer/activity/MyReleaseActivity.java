/*
 * Collects a volunteer-demand request from a form and posts it to a server address read from the
 * httpservice properties. The two date fields share one cached DatePickerDialog, and datetype
 * tells the shared listener which field to fill. The two address fields share mySelect, which
 * opens a cascading city-then-region ListDialog and stores the chosen id in Seraddress or
 * my_Address. The save button checks the fields in a fixed order and stops at the first failure
 * with a toast. Only when every check passes does it call editUserInfo, which sends the fields
 * plus ptype from the radio group and closes the screen when the server reports success.
 */
package net.valdavan.volunteer.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.basic.widget.ListDialog.OnSetFunction;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReleaseActivity extends BaseActivity {
	
	
	@ViewInject(id = R.id.my_name)
	private EditText myName;
	@ViewInject(id = R.id.my_title)
	private EditText myTitle; 
	@ViewInject(id = R.id.my_idcard)
	private EditText myIdcard;
	@ViewInject(id = R.id.my_mobile)
	private EditText myMobile;
	@ViewInject(id = R.id.my_num)
	private EditText myNum;
	/**
	 * Clicks on this field and on myAddress are both routed by the annotation to mySelect, which
	 * tells them apart by view identity.
	 */
	@ViewInject(click = "mySelect", id = R.id.my_seraddress)
	private EditText mySeraddress;
	@ViewInject(id = R.id.my_begindate)
	private EditText myBegindate;
	@ViewInject(id = R.id.my_enddate)
	private EditText myEnddate;
	@ViewInject(click = "mySelect", id = R.id.my_address)
	private EditText myAddress;
	@ViewInject(id = R.id.my_content)
	private EditText myContent;
	@ViewInject(id = R.id.my_release_save_btn)
	private Button mySave;
	@ViewInject(id=R.id.radioGroup1)
	RadioGroup radioGroup;
	RadioButton mRadio1, mRadio2;
	ImageView back;
	BaseTextView title;
	// 标记焦点
	private boolean touchFlag = false;
	/**
	 * Set to 1 by a touch on myBegindate and to 2 by a touch on myEnddate, just before
	 * showDialog(0); mDateSetListener reads it to pick the target field, and any other value fills
	 * neither.
	 */
	private int datetype;
	/**
	 * 0 when mRadio1 is checked and 1 when mRadio2 is; it stays 0 until the group reports a
	 * change, and editUserInfo sends it as text.
	 */
	private int ptype=0;
	/**
	 * Both hold the id of the chosen list model, not the text shown in the field; they stay null
	 * until a selection is made, and the save checks treat null like empty.
	 */
	private String my_Address, Seraddress;// 报名点地址，服务点地址
	
	/**
	 * Overwritten in onCreate with the current day and never changed afterwards; month is kept
	 * 1-based, so each dialog call subtracts one.
	 */
	private int year = 2012;
	private int month = 5;
	private int day = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt afterwards
		// installs the titlebar layout into the custom title area.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_i_release);

		Date time = new Date();
		// Date.getYear() counts from 1900 and getMonth() from 0, so both are shifted: a getMonth()
		// of 2 stores month 3.
		year = time.getYear() + 1900;
		month = time.getMonth() + 1;
		day = time.getDate();
		System.out.println("y-M-d=" + year + " -" + month + " -" + day);
		mRadio1 = (RadioButton) findViewById(R.id.radio0);
		mRadio2 = (RadioButton) findViewById(R.id.radio1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		title.setText("社会需求发布");
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mySave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run only when DateUtils.isFastDoubleClick() returns false; otherwise
				// the tap is ignored.
				if (!DateUtils.isFastDoubleClick()) {
					// Used with String.matches, so the whole text must fit: either 15 digits, or
					// 17 digits followed by a digit or X/x.
					String idCardPattern = "\\d{15}|\\d{17}[\\dXx]";
					// Also a whole-string match: one or more 1s followed by exactly 10 digits, so
					// a 1 and ten more digits (11 characters) passes; the length check rejects
					// anything shorter first.
					String mobilePattern="^[1]+\\d{10}";
					// The checks run in this order and stop at the first failing field with a
					// single toast; editUserInfo is reached only when all of them pass.
					if (myName.getText().toString().equals("")) {
						Toast.makeText(MyReleaseActivity.this, "姓名不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if (!myIdcard.getText().toString().matches(idCardPattern)) {

						Toast.makeText(MyReleaseActivity.this, "身份证号必须为15或18位",
								Toast.LENGTH_SHORT).show();

					} else if (myMobile.getText().toString().length() < 11
							|| !myMobile.getText().toString().matches(mobilePattern)) {
						Toast.makeText(MyReleaseActivity.this, "长度必须为11个数字格式正确",
								Toast.LENGTH_SHORT).show();
					} else if (myTitle.getText().toString().equals("")) {
						Toast.makeText(MyReleaseActivity.this, "名称不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (myNum.getText().toString().equals("")) {
						Toast.makeText(MyReleaseActivity.this, "人数不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (Seraddress == null || Seraddress.equals("")) {
						Toast.makeText(MyReleaseActivity.this, "地址不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (myBegindate.getText().toString().equals("")) {
						Toast.makeText(MyReleaseActivity.this, "开始时间不能为空",
								Toast.LENGTH_SHORT).show();

					} else if (myEnddate.getText().toString().equals("")) {
						Toast.makeText(MyReleaseActivity.this, "结束时间不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (my_Address == null || my_Address.equals("")) {
						Toast.makeText(MyReleaseActivity.this, "地址不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						editUserInfo();
					}
				}
			}
		});

		myBegindate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the picker, so one gesture shows it once; returning false
				// leaves the event to the EditText's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					datetype = 1;
					showDialog(0);
				}
				return false;
			}
		});

		myEnddate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					datetype = 2;
					showDialog(0);
				}
				return false;
			}
		});
		
		radioGroup.setOnCheckedChangeListener(mChangeRadio);
	}
	
	/**
	 * Both date fields use this listener through the single dialog, and datetype picks the target.
	 * Its year parameter shadows the field, so picking a date never changes year/month/day. The
	 * text is year-month-day without zero padding, with the 0-based month shifted back: a
	 * monthOfYear of 0 writes month 1.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    if(datetype==1){
                    	 myBegindate.setText(new StringBuilder().append(year).append("-")
                    			 .append(monthOfYear + 1).append("-")
                    			 .append(dayOfMonth).toString());
                    }else if(datetype==2){
                    	myEnddate.setText(new StringBuilder().append(year).append("-")
               			 .append(monthOfYear + 1).append("-")
               			 .append(dayOfMonth).toString());
                    }
                   
                }
            };
            
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Opened through the click binding on mySeraddress and myAddress. touchFlag blocks a second
     * dialog while one is showing, and every exit path (dismiss, selection, ok, cancel) clears it.
     * The dialog starts with ResourceUtils.getAreaCities(), and each showNext loads the regions
     * for the chosen model's id.
     */
    public void mySelect(View v) {
		if (v == mySeraddress) {
			if (!touchFlag) {
				touchFlag = true;
				ListDialog dialog = new ListDialog(this);
				dialog
						.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								touchFlag = false;
							}
						});
				List<IListDialogModel> list = ResourceUtils.getAreaCities();
				dialog.show(new OnSetFunction() {

					@Override
					public void showNext(ListDialog dialog,
							IListDialogModel model) {
						List<IListDialogModel> list = ResourceUtils
								.getAreaRegions(model.getId());
						dialog.showNext(list);
					}

					@Override
					public void setCallback(ListDialog dialog,
							IListDialogModel model, String fullName) {
						// Displays the full name but keeps only the model id for submission.
						mySeraddress.setText(fullName);
						Seraddress = model.getId();
						touchFlag = false;
					}

					@Override
					public void clickOk(ListDialog dialog) {
						touchFlag = false;
					}

					@Override
					public void clickCancel(ListDialog dialog) {
						touchFlag = false;
					}
				}, list, 3);
			}

		} else if (v == myAddress) {
			if (!touchFlag) {
				touchFlag = true;

				ListDialog dialog = new ListDialog(this);
				dialog
						.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								touchFlag = false;
							}
						});
				List<IListDialogModel> list = ResourceUtils.getAreaCities();
				dialog.show(new OnSetFunction() {

					@Override
					public void showNext(ListDialog dialog,
							IListDialogModel model) {
						List<IListDialogModel> list = ResourceUtils
								.getAreaRegions(model.getId());
						dialog.showNext(list);
					}

					@Override
					public void setCallback(ListDialog dialog,
							IListDialogModel model, String fullName) {
						myAddress.setText(fullName);
						my_Address = model.getId();
						touchFlag = false;
					}

					@Override
					public void clickOk(ListDialog dialog) {
						touchFlag = false;
					}

					@Override
					public void clickCancel(ListDialog dialog) {
						touchFlag = false;
					}
				}, list, 3);
			}
		}
	}
    RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {  

        @Override  
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        	
            // A checkedId matching neither button leaves ptype unchanged.
            if (checkedId == mRadio1.getId()) {  
            	ptype=0;
            } else if (checkedId == mRadio2.getId()) {  
            	ptype=1;
            }  
        }  
    };
    /**
     * Called for the first showDialog(0); the same dialog object is reused after that, so
     * onPrepareDialog resets its date before each later show. The stored 1-based month is
     * converted back to 0-based for the picker.
     */
    @Override  
    protected Dialog onCreateDialog(int id) {  
        return new DatePickerDialog(this,  
                    mDateSetListener,  
                    year, month - 1, day);  
    }  
      
    @Override  
    protected void onPrepareDialog(int id, Dialog dialog) {  
        ((DatePickerDialog) dialog).updateDate(year, month - 1, day);  
    }
	/**
	 * Reads host and method from the httpservice properties and posts every form field under
	 * projectInfoForm.*. Each date gets " 00:00:00" appended, so y-M-d becomes y-M-d 00:00:00, and
	 * the two addresses are sent as the stored ids.
	 */
	private void editUserInfo() {

		Properties props = PropertiesUtil.getProperties("httpservice");
		String host = props.getProperty("host");
		String method = props.getProperty("method_getprojectInfoForm");
		AjaxParams ap = new AjaxParams();

		ap.put("projectInfoForm.name", myName.getText().toString());
		ap.put("projectInfoForm.idcard", myIdcard.getText().toString());
		ap.put("projectInfoForm.mobile", myMobile.getText().toString());
		ap.put("projectInfoForm.title", myTitle.getText().toString());
		ap.put("projectInfoForm.num", myNum.getText().toString());
		ap.put("projectInfoForm.seraddress", Seraddress);
		ap.put("projectInfoForm.ptype",""+ptype);
		ap.put("projectInfoForm.begindate",myBegindate.getText().toString()+" 00:00:00");
		ap.put("projectInfoForm.enddate", myEnddate.getText().toString()+" 00:00:00");
		ap.put("projectInfoForm.address", my_Address);
		ap.put("projectInfoForm.content", myContent.getText().toString());
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Turns off caching on this client before the post.
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(MyReleaseActivity.this, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						JSONObject jo=null;
						// Only a result of "1" counts as saved: its msg is shown and the screen
						// finishes. Any other result shows a failure toast and keeps the form
						// open. A body that fails JSON parsing, or has no result key, throws
						// JSONException, which only prints the trace.
						try {
							jo = new JSONObject(t.toString());
							if(jo.getString("result").equals("1")){
								Toast.makeText(MyReleaseActivity.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
								finish();
							}else{
								Toast.makeText(MyReleaseActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}
				});
	}

}

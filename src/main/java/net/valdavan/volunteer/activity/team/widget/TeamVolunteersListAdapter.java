/*
 * Binds each team volunteer in the paginated list to a row showing name, sex and service hours
 * with a check box, and turns taps into server calls. Tapping the name, the row layout or
 * imageView2 fetches the volunteer's full record and shows it in a dialog. The status button goes
 * through OnStatus, which branches on getStatus(). With status 0 a reason dialog comes first, its
 * message is posted, and only after that reply is the verify request sent; with status 1 the
 * verify request is posted straight away. After a successful verify the hosting
 * TeamVolunteersListActivity reloads the tab for the same status.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.TeamVolunteersListActivity;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.TeamVolunteers;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.BaseCode;
import net.valdavan.volunteer.util.BaseDatas;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.utils.GsonUtils;
import net.lorrevio.widget.PaginationAdapter;
import net.tsz.afinal.http.AjaxParams;

/**
 * resolveItemFromLayout and getStatus are the two hooks a subclass overrides; itemList, context
 * and finalHttp are inherited from PaginationAdapter.
 */
public class TeamVolunteersListAdapter extends PaginationAdapter{

	public TeamVolunteersListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so every lookup and listener below is redone on
		// each call to match the volunteer at this position.
		View item = convertView != null ? convertView : resolveItemFromLayout();
		BaseTextView name               = (BaseTextView) item.findViewById(R.id.zyz_team_volunteers_list_item_name);
		BaseTextView sex                = (BaseTextView) item.findViewById(R.id.zyz_team_volunteers_list_item_sex);
		BaseTextView fwzsc              = (BaseTextView) item.findViewById(R.id.zyz_team_volunteers_list_item_fwzsc);
		ImageView imageView2            = (ImageView) item.findViewById(R.id.imageView2);
		
		CheckBox    cb   = (CheckBox) item.findViewById(R.id.zyz_team_volunteers_checkbox);
		
		
		// itemList must hold TeamVolunteers objects; any other type fails this cast.
		final TeamVolunteers t = (TeamVolunteers)itemList.get(position);
		// The old check listener is detached first, so this reset and the tick set from the volunteer
		// below do not reach the previous row's volunteer.
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(false);
		name.setText(t.getName());
		sex.setText(BaseDatas.sex.get(t.getSex()));
		// The fwzsc value gets 小时 appended, so 12 shows as 12小时.
		fwzsc.setText(t.getFwzsc()+"小时");
		Button btn = (Button) item.findViewById(R.id.zyz_team_volunteers_status_btn);
		// Each listener captures this row's volunteer t and is replaced on every bind, so a
		// recycled row never acts on an earlier volunteer.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnStatus(t);
			}

		});
		LinearLayout layout = (LinearLayout) item.findViewById(R.id.zyz_team_volunteers_layout_click);

		// The name, the row layout and imageView2 all open the same detail lookup by volunteer
		// code.
		name.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				viewVolunteers(t.getVolunteerscode());
			}
		});
		layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				viewVolunteers(t.getVolunteerscode());
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				viewVolunteers(t.getVolunteerscode());
			}
		});
		if(cb!=null){
			// The tick is restored from the model before the new listener is attached, so this set
			// writes nothing back; later taps keep t's checked flag in step.
			cb.setChecked(t.isChecked());
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					t.setChecked(isChecked);
				}
				
			});
		}
		return item;  
	}
	
	/**
	 * Base row layout; the uncheck subclass inflates a different one here.
	 */
	protected View resolveItemFromLayout() {
		return View.inflate(context, R.layout.zyz_team_volunteers_list_item, null);
	}
	
	/**
	 * 是否关联
	 * @param tv
	 */
	public void OnStatus(TeamVolunteers tv){
		// Status 1 posts the verify request at once; any other value, 0 in this class, asks for a
		// rejection reason first.
		if(getStatus()==1){
			OnStatusCheck(tv);
		}else{
			OnUnPassReasonStatus(tv);
		}
	}
	/**
	 * 关联操作
	 * @param tv
	 */
	private void OnStatusCheck(TeamVolunteers tv){
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams params = new  AjaxParams();
		params.put("vid", tv.getVolunteerscode());
		// The status is sent as text, e.g. "1" from the uncheck subclass, with empty notes.
		params.put("status", String.valueOf(getStatus()));
		params.put("notes", "");
		req.post(Config.getHttpHost()+"/team-info!verity.action", params, new AjaxCallBackVolunteer<Object>(context,finalHttp){

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// A null reply skips the refresh. The cast needs the adapter's context to be a
				// TeamVolunteersListActivity, otherwise it throws ClassCastException.
				if(t!=null){
					((TeamVolunteersListActivity)context).refreshTab(TeamVolunteersListAdapter.this.getStatus());
				}
			}
		});
	}
	
	/**
	 * 审核不通过原因
	 * @param tv
	 */
	private void OnUnPassReasonStatus(final TeamVolunteers tv){
		final View av = View.inflate(context, R.layout.zyz_team_unpass_reason_view, null);
		final EditText reason = (EditText) av.findViewById(R.id.txt_message);
		// The dialog has no built-in buttons, only the inflated view; show() hands back the dialog
		// so the submit button can close it.
		final AlertDialog ad = new AlertDialog.Builder(context).setTitle("不通过理由").setView(av).show();
		Button btn = (Button) av.findViewById(R.id.btn_submit);
		btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The reason is read when submit is tapped, so an empty box still sends an empty
				// message.
				SendUnpassReason(tv,reason.getText().toString());
				ad.dismiss();
			}
		});
		
	}
	
	private void SendUnpassReason(final TeamVolunteers tv,String msg){
		FinalHttpRequest req = new FinalHttpRequest();
		AjaxParams ap = new AjaxParams();
		ap.put("receivers", tv.getVolunteerscode());
		// The title is built from the signed-in user's name in Global.userInfo, which must already
		// be set.
		ap.put("message.title", "参加"+Global.userInfo.getName()+"审核不通过");
		ap.put("message.content",msg);
		// Only this request calls configUseCache(false).
		req.configUseCache(false);
		req.post(Config.getHttpHost()+"team-message!Save.action",ap,new AjaxCallBackVolunteer<Object>(context,finalHttp){

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if(t!=null){
					// The verify request follows only once the message is accepted, and carries
					// getStatus(), which is 0 in this class.
					OnStatusCheck(tv);
				}
			}
			
		});
	}
	
	/**
	 * Default status 0 routes OnStatus through the reason dialog.
	 */
	protected int getStatus(){
		return 0;
	}
	/**
	 * 查看志愿者信息
	 * 
	 * @param id
	 */
	private void viewVolunteers(String id) {
		FinalHttpRequest req = new FinalHttpRequest();
		// The volunteer code is concatenated into the query string without encoding.
		req.get(Config.getHttpHost() + "volunteers!ajaxview.action?volunteerscode="
				+ id, new AjaxCallBackVolunteer<Object>(context, finalHttp) {

			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				// A null reply, or one that parses to null, shows the "not found" toast.
				TeamVolunteers tv = t == null ? null : GsonUtils.JsonToEntity(t.toString(), TeamVolunteers.class);
				if(tv!=null){
					StringBuilder sb = new StringBuilder();
					sb.append("姓名：").append(tv.getName()).append("\n");
					// Coded fields become labels through BaseCode maps and ResourceUtils lookups
					// keyed by dictionary name; plain fields are appended as they are.
					sb.append("性别：").append(BaseCode.getsexMap().get(tv.getSex())).append("\n");
					sb.append("电子邮箱：").append(tv.getEmail()).append("\n");
					sb.append("出生日期：").append(" ").append(tv.getBirthday()).append("\n");
					sb.append("政治面貌：").append(ResourceUtils.getResource("politicallandscape",tv.getPoliticallandscape())).append("\n");
					sb.append("出生地：").append(ResourceUtils.getAreaName(tv.getBirthplace())).append("\n");
					sb.append("工作地：").append(ResourceUtils.getAreaName(tv.getWorkplace())).append("\n");
					sb.append("居住地：").append(ResourceUtils.getAreaName(tv.getResidence())).append("\n");
					sb.append("民族：").append(ResourceUtils.getResource("nation",tv.getNation())).append("\n");
					sb.append("国籍：").append(ResourceUtils.getResource("nationality",tv.getNationality())).append("\n");
					sb.append("手机：").append(tv.getPhonenum()).append("\n");
					sb.append("固定电话：").append(tv.getTel()).append("\n");
					sb.append("QQ：").append(tv.getQq()).append("\n");
					sb.append("详细通讯地址：").append(tv.getAddress()).append("\n");
					sb.append("是否对志愿团队公开：").append(tv.getIspublic()).append("\n");
					sb.append("职业类型：").append(ResourceUtils.getResource("professiontype",tv.getProfessiontype())).append("\n");
					sb.append("是否省属企业：").append(BaseCode.getyesnoMap().get(tv.getIsprovincialenterprises())).append("\n");
					sb.append("是否省直机关：").append(BaseCode.getyesnoMap().get(tv.getIsprovincialorgan())).append("\n");
					sb.append("志愿服务意愿：").append(ResourceUtils.getResource("volunteerstype", tv.getServicewishes())).append("\n");
					sb.append("服务时间：").append(ResourceUtils.getResource("Servicetime",tv.getServicetime())).append("\n");
					sb.append("个人介绍：").append(tv.getIntroduction()).append("\n");
					sb.append("特长技能：").append(tv.getSkills()).append("\n");
					sb.append("教育信息").append("\n");
					sb.append("是否是浙江高校在校学生：").append(BaseCode.getyesnoMap().get(tv.getIsstudent())).append("\n");
					sb.append("所在高校：").append(ResourceUtils.getResource("zyzschool",tv.getGraduateschool())).append("\n");
					sb.append("所学专业：").append(tv.getProfessional()).append("\n");
					sb.append("最高学历：").append(ResourceUtils.getResource("degreev",tv.getHighestdegree())).append("\n");
					sb.append("我的学号：").append(tv.getStudentid());
					// StringBuilder writes each missing field as the text null, and replace blanks
					// it out, so a null email leaves an empty 电子邮箱： line.
					new AlertDialog.Builder(context).setMessage(sb.toString().replace("null", ""))
					.setTitle("基本信息").setNegativeButton("返回",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}else{
					Toast.makeText(context, "用户信息不存在", Toast.LENGTH_LONG).show();
				}
			}
			
		});
	}

	
}

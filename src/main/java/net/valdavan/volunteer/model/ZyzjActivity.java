/*
 * Serializable bean for one volunteer activity record, stored almost entirely as strings with
 * plain getters and setters. Five date getters are the exception: apply start, apply end,
 * approval, activity begin and activity end. When the stored text is non-empty and longer than 12
 * characters, they drop its last three characters; otherwise they return it as stored. Setters
 * never trim, so the full text stays in the field and in any serialized copy. Only reads are
 * shortened, and reading twice gives the same result.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

public class ZyzjActivity implements Serializable {
	private String activitycode;// 活动编号
	private String activityname;// 活动名称
	private String activitype;// 活动类型

	private String applydate;// 报名开始时间
	private String applyenddate;// 报名结束时间
	private String approvaldate;// 审核时间
	private String approvalopinion;// 审核意见
	private String approver;// 审核人
	private String areacode;// 所属地域
	private String begindate;// 活动开始时间
	private String contactname;// 联系人
	private String contactphone;// 联系人电话
	private String contacttel;// 联系电话
	private String email;// 电邮
	private String enddate;// 活动结束时间
	private String isonline;// 是否网络志愿项目
	private String isjoin;// 能否申请加入活动
	private String notes;// 备注
	private String organizercode;// 组织者
	private String organizertype;// 组织类型
	/**
	 * Boxed Integer, so an unset recruit count reads back as null rather than 0; unboxing it
	 * without a check throws NullPointerException.
	 */
	private Integer recruitnum;// 招募人数
	/**
	 * Primitive double: an unset duration reads as 0.0 and is never null, so 0.0 cannot be told
	 * apart from a value that was never set.
	 */
	private double service;// 服务时长
	private String serviceaddress;// 服务地点
	private String serviceconten;// 服务情况
	private String servicetargets;// 服务对象
	private String servicetime;// 服务时间段
	private String status;// 状态
	private String volunteerprotection;// 志愿者保障
	private String volunteerscondition;// 志愿者条件

	public String getActivitycode() {
		return activitycode;
	}

	public void setActivitycode(String activitycode) {
		this.activitycode = activitycode;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getActivitype() {
		return activitype;
	}

	public void setActivitype(String activitype) {
		this.activitype = activitype;
	}

	/**
	 * Cuts a fixed three characters rather than parsing a format: a 19-character value comes back
	 * as its first 16 characters, a 13-character one as its first 10, and anything of 12
	 * characters or fewer is returned whole.
	 */
	public String getApplydate() {
		if (!Validators.isEmpty(applydate)) {
			return applydate.length() > 12 ? applydate.substring(0,
					applydate.length() - 3) : applydate;
		}
		// Reached when Validators.isEmpty reports the field empty; the value is returned as
		// stored, with no length check.
		return applydate;
	}

	/**
	 * Stores the value untouched; trimming happens only in getApplydate, so passing a getter's
	 * output back in here stores the shortened text.
	 */
	public void setApplydate(String applydate) {
		this.applydate = applydate;
	}

	/**
	 * Same three-character cut as getApplydate, applied to the apply end time.
	 */
	public String getApplyenddate() {
		if (!Validators.isEmpty(applyenddate)) {
			return applyenddate.length() > 12 ? applyenddate.substring(0,
					applyenddate.length() - 3) : applyenddate;
		}
		return applyenddate;
	}

	public void setApplyenddate(String applyenddate) {
		this.applyenddate = applyenddate;
	}

	/**
	 * Same three-character cut as getApplydate, applied to the approval time.
	 */
	public String getApprovaldate() {
		if (!Validators.isEmpty(approvaldate)) {
			return approvaldate.length() > 12 ? approvaldate.substring(0,
					approvaldate.length() - 3) : approvaldate;
		}
		return approvaldate;
	}

	public void setApprovaldate(String approvaldate) {
		this.approvaldate = approvaldate;
	}

	public String getApprovalopinion() {
		return approvalopinion;
	}

	public void setApprovalopinion(String approvalopinion) {
		this.approvalopinion = approvalopinion;
	}

	public String getApprover() {
		return approver;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	/**
	 * Same three-character cut as getApplydate, applied to the activity begin time.
	 */
	public String getBegindate() {
		if (!Validators.isEmpty(begindate)) {
			return begindate.length() > 12 ? begindate.substring(0,
					begindate.length() - 3) : begindate;
		}
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getContactname() {
		return contactname;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public String getContactphone() {
		return contactphone;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public String getContacttel() {
		return contacttel;
	}

	public void setContacttel(String contacttel) {
		this.contacttel = contacttel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Same three-character cut as getApplydate, applied to the activity end time.
	 */
	public String getEnddate() {
		if (!Validators.isEmpty(enddate)) {
			return enddate.length() > 12 ? enddate.substring(0,
					enddate.length() - 3) : enddate;
		}
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getIsonline() {
		return isonline;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getOrganizercode() {
		return organizercode;
	}

	public void setOrganizercode(String organizercode) {
		this.organizercode = organizercode;
	}

	public String getOrganizertype() {
		return organizertype;
	}

	public void setOrganizertype(String organizertype) {
		this.organizertype = organizertype;
	}

	/**
	 * Returns the boxed value, which may be null.
	 */
	public Integer getRecruitnum() {
		return recruitnum;
	}

	public void setRecruitnum(Integer recruitnum) {
		this.recruitnum = recruitnum;
	}

	/**
	 * Never null; yields 0.0 until setService is called.
	 */
	public double getService() {
		return service;
	}

	public void setService(double service) {
		this.service = service;
	}

	public String getServiceaddress() {
		return serviceaddress;
	}

	public void setServiceaddress(String serviceaddress) {
		this.serviceaddress = serviceaddress;
	}

	public String getServiceconten() {
		return serviceconten;
	}

	public void setServiceconten(String serviceconten) {
		this.serviceconten = serviceconten;
	}

	public String getServicetargets() {
		return servicetargets;
	}

	public void setServicetargets(String servicetargets) {
		this.servicetargets = servicetargets;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVolunteerprotection() {
		return volunteerprotection;
	}

	public void setVolunteerprotection(String volunteerprotection) {
		this.volunteerprotection = volunteerprotection;
	}

	public String getVolunteerscondition() {
		return volunteerscondition;
	}

	public void setVolunteerscondition(String volunteerscondition) {
		this.volunteerscondition = volunteerscondition;
	}

	/**
	 * The join flag is returned as its raw string, with no conversion to a boolean.
	 */
	public String getIsjoin() {
		return isjoin;
	}

	public void setIsjoin(String isjoin) {
		this.isjoin = isjoin;
	}

}

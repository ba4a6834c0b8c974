/*
 * Holds one team activity record as a serializable bean whose setters all store their argument
 * exactly as given. Five getters for date-like fields reshape the stored string each time it is
 * read. Values that Validators.isEmpty flags, or that are 12 characters or fewer, come back
 * unchanged. Longer values are cut by three characters, by nine characters, or down to their first
 * ten. No field is derived from another, and no call order is required.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

public class TeamActivity implements Serializable {
	
	private String id;
	private String organizertype;
	private String teamname;
	private String organizercode;
	private String activitycode;
	private String activityname;
	private String activitytype;
	private String servicetargets;
	private String applydate;
	private String applyenddate;
	private String servicetime;
	/**
	 * The three counts are primitive ints, so an unset count reads as 0 rather than null. Nothing
	 * in this class keeps auditednum plus unauditednum in line with recruitnum.
	 */
	private int recruitnum;
	private int auditednum;
	private int unauditednum;
	
	private String volunteerscondition;
	private String volunteerprotection;
	
	private String mapy;
	private String mapx;
	
	private String approvalopinion;
	private String approver;
	private String approvaldate;
	
	private String begindate;
	private String enddate;
	
	/**
	 * A primitive double, so it reads as 0.0 until set.
	 */
	private double service;
	
	private String status;
	private String areacode;
	
	private String contactname;
	private String contacttel;
	private String contactphone;
	private String email;
	
	private String serviceaddress;
	private String serviceconten;
	
	private String notes;
	private String isonline;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}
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
	public String getActivitytype() {
		return activitytype;
	}
	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}
	public String getApplydate() {
		// A value longer than 12 characters loses its last three, so 19 characters become 16 and a
		// value shaped like yyyy-MM-dd HH:mm:ss drops its seconds. Shorter values, and values that
		// Validators.isEmpty flags, are returned as stored, and the field itself is never
		// modified.
		return Validators.isEmpty(applydate)?applydate:(applydate.length()>12?applydate.substring(0,applydate.length()-3):applydate);
	}
	public void setApplydate(String applydate) {
		// Stores the raw string, since trimming happens only in the getter. Passing a getter
		// result back here therefore stores the shorter form, and the next read trims it again: 16
		// characters become 13.
		this.applydate = applydate;
	}
	public String getApplyenddate() {
		// Cuts nine characters instead of three, so a 19-character value keeps its first 10. A
		// 13-character value, the shortest that gets cut, keeps only 4.
		return Validators.isEmpty(applyenddate)?applyenddate:(applyenddate.length()>12?applyenddate.substring(0,applyenddate.length()-9):applyenddate);
	}
	public void setApplyenddate(String applyenddate) {
		this.applyenddate = applyenddate;
	}
	public String getApprovaldate() {
		// Uses the same rule as getApplydate: anything over 12 characters loses its last three, so
		// 19 becomes 16.
		return Validators.isEmpty(approvaldate)?approvaldate:(approvaldate.length()>12?approvaldate.substring(0,approvaldate.length()-3):approvaldate);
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
	public String getBegindate() {
		// Unlike the getters that cut from the end, this keeps a fixed prefix: anything over 12
		// characters becomes its first 10, so 19 and 16 characters both yield 10.
		return Validators.isEmpty(begindate)?begindate:(begindate.length()>12?begindate.substring(0,10):begindate);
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
	public String getEnddate() {
		// Uses the same fixed 10-character cut as getBegindate. Values of 11 or 12 characters are
		// over 10 but not over 12, so they pass through unshortened.
		return Validators.isEmpty(enddate)?enddate:(enddate.length()>12?enddate.substring(0,10):enddate);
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
	
	public int getRecruitnum() {
		return recruitnum;
	}
	public void setRecruitnum(int recruitnum) {
		this.recruitnum = recruitnum;
	}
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
	public String getMapx() {
		return mapx;
	}
	public void setMapx(String mapx) {
		this.mapx = mapx;
	}
	public String getMapy() {
		return mapy;
	}
	public void setMapy(String mapy) {
		this.mapy = mapy;
	}
	public int getAuditednum() {
		return auditednum;
	}
	public void setAuditednum(int auditednum) {
		this.auditednum = auditednum;
	}
	public int getUnauditednum() {
		return unauditednum;
	}
	public void setUnauditednum(int unauditednum) {
		this.unauditednum = unauditednum;
	}
	
}

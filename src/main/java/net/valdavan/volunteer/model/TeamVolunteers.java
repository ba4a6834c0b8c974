/*
 * Carries one volunteer's profile together with that volunteer's join record for a team, as a
 * serializable bean whose setters store values exactly as given. Only two getters reshape on read:
 * the birthday and the join time. Each cuts a fixed number of trailing characters when the stored
 * string is longer than 12. Service total, export flag and registration time are returned as
 * stored, and no field is computed from another.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

public class TeamVolunteers implements Serializable{

	private String volunteerscode;   ///志愿者code
	private String name;			 ///名字
	private String sex;				 ///性别
	private String birthday;		 ///出生年月
	private String birthplace;		 ///出生地
	/**
	 * Contact values such as this are stored as plain text, with no format check in this class.
	 */
	private String tel ; 			 ///联系方式
	private String phonenum ;		 ///手机号
	private String credentialstype ; ///证件类型
	private String credentialscode ; ///证件号码
	private String email ; 			 ///邮件
	private String qq ; 			///qq
	
	private String workplace ; 		///工作单位
	
	private String residence ;		///户籍
	private String address ; 		///常用地址
	
	private String politicallandscape ; ///政治面貌
	private String nation ;			///民族
	private String nationality ;	///国籍
	/**
	 * Flag-like fields such as this are plain Strings, so any text, including null, is accepted;
	 * no allowed set of values is enforced here.
	 */
	private String isprovincialorgan ; ///是否省直机关
	private String isprovincialenterprises ; ///是否省属企业
	private String isstudent ; 		///是否学生
	private String studentid ;		///学号
	private String graduateschool ; ///毕业院校
	private String introduction ;	///求职自荐
	
	private String ispublic;		///志愿者信息公开
	private String servicewishes;	///服务意愿
	private String servicetime ;	///服务时间
	private String professiontype;  ///职业类别
	private String professional;    ///专业
	private String highestdegree;	///最高学位
	private String skills;			///技能特长
	private String question;		///问题
	private String answer;			///答案
	
	private String status; 			///审核状态
	private String jointype ;		///加入类型
	private String jointime ;		///加入时间
	private String joinstatus ;     ///加入状态
	
	private String confirmnotes;   ///确认说明
	
	/**
	 * A primitive double, so an unset total reads as 0.0 rather than null.
	 */
	private double fwzsc;			//服务总时长
	
	/**
	 * Kept and returned verbatim, unlike jointime. Its getter and setter keep the underscore, so
	 * the bean property is named gmt_create.
	 */
	private String gmt_create;		//志愿者申请时间  即注册时间
	
	/**
	 * A primitive boolean, so it starts false and never reads as null. Its getter is isChecked,
	 * the JavaBeans form for boolean properties.
	 */
	private boolean checked;		//管理员导出专用，标示志愿者是否导出
	
	
	private String teamcode;
	

	/**
	 * The only field here that ties the profile to a team. It is set and read as given, with no
	 * check against the join fields.
	 */
	public String getTeamcode() {
		return teamcode;
	}

	public void setTeamcode(String teamcode) {
		this.teamcode = teamcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getBirthday() {
		// Drops the last nine characters when the value is longer than 12. A 19-character value
		// keeps 10, which for a yyyy-MM-dd HH:mm:ss shape is the date part, while a 13-character
		// value keeps 4. Values of 12 or fewer characters, and values that Validators.isEmpty
		// flags, are returned as stored.
		return Validators.isEmpty(birthday) ? birthday : (birthday.length() > 12 ? birthday.substring(0, birthday.length() - 9) : birthday);
	}

	public void setBirthday(String birthday) {
		// Stores the raw text, since the cut happens on each read. Copying getBirthday's result
		// back here stores the shortened value, which later reads leave alone once it is 12
		// characters or fewer.
		this.birthday = birthday;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public String getCredentialscode() {
		return credentialscode;
	}

	public void setCredentialscode(String credentialscode) {
		this.credentialscode = credentialscode;
	}

	public String getCredentialstype() {
		return credentialstype;
	}

	public void setCredentialstype(String credentialstype) {
		this.credentialstype = credentialstype;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGraduateschool() {
		return graduateschool;
	}

	public void setGraduateschool(String graduateschool) {
		this.graduateschool = graduateschool;
	}

	public String getHighestdegree() {
		return highestdegree;
	}

	public void setHighestdegree(String highestdegree) {
		this.highestdegree = highestdegree;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIsprovincialenterprises() {
		return isprovincialenterprises;
	}

	public void setIsprovincialenterprises(String isprovincialenterprises) {
		this.isprovincialenterprises = isprovincialenterprises;
	}

	public String getIsprovincialorgan() {
		return isprovincialorgan;
	}

	public void setIsprovincialorgan(String isprovincialorgan) {
		this.isprovincialorgan = isprovincialorgan;
	}

	public String getIspublic() {
		return ispublic;
	}

	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}

	public String getIsstudent() {
		return isstudent;
	}

	public void setIsstudent(String isstudent) {
		this.isstudent = isstudent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getPoliticallandscape() {
		return politicallandscape;
	}

	public void setPoliticallandscape(String politicallandscape) {
		this.politicallandscape = politicallandscape;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getProfessiontype() {
		return professiontype;
	}

	public void setProfessiontype(String professiontype) {
		this.professiontype = professiontype;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getServicetime() {
		return servicetime;
	}

	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}

	public String getServicewishes() {
		return servicewishes;
	}

	public void setServicewishes(String servicewishes) {
		this.servicewishes = servicewishes;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStudentid() {
		return studentid;
	}

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getVolunteerscode() {
		return volunteerscode;
	}

	public void setVolunteerscode(String volunteerscode) {
		this.volunteerscode = volunteerscode;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

				
	/**
	 * Independent of status; no code here sets one from the other.
	 */
	public String getJoinstatus() {
		return joinstatus;
	}

	public void setJoinstatus(String joinstatus) {
		this.joinstatus = joinstatus;
	}

	public String getJointime() {
		// Drops three characters past length 12, so 19 becomes 16. getBirthday drops nine instead,
		// although both use the same 12-character threshold.
		return Validators.isEmpty(jointime) ? jointime : (jointime.length() > 12 ? jointime.substring(0, jointime.length() - 3) : jointime);
	}

	public void setJointime(String jointime) {
		// Stores the raw value. A 16-character result fed back through here is trimmed again on
		// the next read to 13, because 16 is still over 12.
		this.jointime = jointime;
	}

	public String getJointype() {
		return jointype;
	}

	public void setJointype(String jointype) {
		this.jointype = jointype;
	}

	public String getConfirmnotes() {
		return confirmnotes;
	}

	public void setConfirmnotes(String confirmnotes) {
		this.confirmnotes = confirmnotes;
	}

	public double getFwzsc() {
		return fwzsc;
	}

	public void setFwzsc(double fwzsc) {
		this.fwzsc = fwzsc;
	}

	public String getGmt_create() {
		return gmt_create;
	}

	public void setGmt_create(String gmt_create) {
		this.gmt_create = gmt_create;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	

}

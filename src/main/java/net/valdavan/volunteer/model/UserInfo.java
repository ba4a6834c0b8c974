/*
 * Logged-in user model: the type, department and service wishes are read-only, while the profile
 * fields and the activity count can be updated in place.
 */
package net.valdavan.volunteer.model;

/**
 * 登录用户（登录返回的 "user"）；userType: "0"/"1" 团队、组织账号，"2" 志愿者
 */
public class UserInfo {
	/**
	 * This is a text code, so compare it with equals, for example "2".equals(getUserType()).
	 */
	private String userType;
	private String deptId;
	private String name;
	private String mobile;
	private String homeplace;
	/**
	 * Each place is held as a display name plus a code; the setters change one value at a time, so
	 * set both to keep them matching.
	 */
	private String homeplacecode;
	private String workplace;
	private String workplacecode;
	private String servicewishesname;
	/**
	 * Plain int, so it reads 0 when never set.
	 */
	private int activityCount;

	public String getUserType() {
		return userType;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHomeplace() {
		return homeplace;
	}

	public String getHomeplacecode() {
		return homeplacecode;
	}

	public String getWorkplace() {
		return workplace;
	}

	public String getWorkplacecode() {
		return workplacecode;
	}

	public String getServicewishesname() {
		return servicewishesname;
	}

	public int getActivityCount() {
		return activityCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setHomeplace(String homeplace) {
		this.homeplace = homeplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public void setHomeplacecode(String homeplacecode) {
		this.homeplacecode = homeplacecode;
	}

	public void setWorkplacecode(String workplacecode) {
		this.workplacecode = workplacecode;
	}

	public void setActivityCount(int activityCount) {
		this.activityCount = activityCount;
	}
}

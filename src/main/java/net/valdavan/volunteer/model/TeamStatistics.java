/*
 * Serializable holder of per-team counts, filled through setters and read back unchanged, with no
 * derived values.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

public class TeamStatistics implements Serializable {
	private String id;
	private String teamname;
	private String teamcode;
	/**
	 * The counts are Integer, so an unset count reads as null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer Activitycount; // 开展活动分类参数
	private Integer Activitycount1;
	private Integer Activitycount2;
	private Integer Activitycount3;
	private Integer usercount; // 人员分类参数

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

	public String getTeamcode() {
		return teamcode;
	}

	public void setTeamcode(String teamcode) {
		this.teamcode = teamcode;
	}

	public Integer getActivitycount() {
		return Activitycount;
	}

	public void setActivitycount(Integer activitycount) {
		// The parameter differs from the capitalised field only in case, so this bare assignment
		// reaches the field without needing this.
		Activitycount = activitycount;
	}

	public Integer getActivitycount1() {
		return Activitycount1;
	}

	public void setActivitycount1(Integer activitycount1) {
		Activitycount1 = activitycount1;
	}

	public Integer getActivitycount2() {
		return Activitycount2;
	}

	public void setActivitycount2(Integer activitycount2) {
		Activitycount2 = activitycount2;
	}

	public Integer getActivitycount3() {
		return Activitycount3;
	}

	public void setActivitycount3(Integer activitycount3) {
		Activitycount3 = activitycount3;
	}

	public Integer getUsercount() {
		return usercount;
	}

	public void setUsercount(Integer usercount) {
		this.usercount = usercount;
	}

}

/*
 * Carries one volunteer's entry in an activity as data to display. Every field except checked has
 * only a getter and no setter, so its value can be set only by writing the field directly, as
 * deserialization does.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

/**
 * 活动中的志愿者（报名记录与服务评价）；checked 只是列表里的勾选状态
 */
public class VolunteersActivity implements Serializable {
	private String activitycode;
	private String volunteerscode;
	private String name;
	private String sex;
	private String status;
	private String activitystatus;
	private String gmt_create;
	/**
	 * A double, so a fractional service time is kept as it is.
	 */
	private double servertime;
	private int score1;
	private int score2;
	private int score3;
	private int score4;
	/**
	 * False on a new object; setChecked is the only way a screen can change any value here.
	 */
	private boolean checked;

	public String getActivitycode() {
		return activitycode;
	}

	public String getVolunteerscode() {
		return volunteerscode;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getActivitystatus() {
		return activitystatus;
	}

	public String getGmt_create() {
		return gmt_create;
	}

	public double getServertime() {
		return servertime;
	}

	public int getScore1() {
		return score1;
	}

	public int getScore2() {
		return score2;
	}

	public int getScore3() {
		return score3;
	}

	public int getScore4() {
		return score4;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

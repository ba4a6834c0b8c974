/*
 * Carries a volunteer's profile for lists. Only check has a setter, so every other field keeps the
 * value written into it when the object is filled, for example by deserialization.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

/**
 * 志愿者；check 只是列表里的勾选状态
 */
public class VolunteersInfo implements Serializable {
	private String volunteerscode;
	private String name;
	private String sex;
	private String phonenum;
	private String workplace;
	private String residence;
	private double fwzsc;
	/**
	 * False on a new object, so entries start unticked.
	 */
	private boolean check;

	public String getVolunteerscode() {
		return volunteerscode;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getWorkplace() {
		return workplace;
	}

	public String getResidence() {
		return residence;
	}

	public double getFwzsc() {
		return fwzsc;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}

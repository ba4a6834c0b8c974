/*
 * Serializable bean linking a volunteer code to a team code with join details. It also has slots
 * that reuse this same type for grouped counts by area and by the leibie field. The related
 * objects are held as plain references, and only the join time is reshaped on read.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;
import java.util.List;

import net.valdavan.basic.utils.Validators;

public class TeamMember implements Serializable {

	private String volunteerscode;
	private String jointype;
	private String jointime;
	private String status;
	private String confirmnotes;
	private String teamcode;     

	// property names "a" and "b" are part of the bean's public interface
	private TeamInfo a;
	
	private VolunteersInfo b;

	private String area;
	private String leibie;
	/**
	 * Each entry is itself a TeamMember, so count results nest inside a member object. The getter
	 * returns this same list object, so a caller that changes it changes this bean.
	 */
	private List<TeamMember> areaCountList;
	private String areaCount;

	private List<TeamMember> typeCountList;
	private String typeCount;
	
	public String getTeamcode() {
		return teamcode;
	}

	public void setTeamcode(String teamcode) {
		this.teamcode = teamcode;
	}

	public String getVolunteerscode() {
		return volunteerscode;
	}

	public void setVolunteerscode(String volunteerscode) {
		this.volunteerscode = volunteerscode;
	}

	public String getJointype() {
		return jointype;
	}

	public void setJointype(String jointype) {
		this.jointype = jointype;
	}

	public String getJointime() {
		// Drops the last three characters when the value is longer than 12, so 19 characters
		// become 16. Values of 12 or fewer characters, and values that Validators.isEmpty flags,
		// are returned as stored.
		return Validators.isEmpty(jointime) ? jointime : (jointime.length() > 12 ? jointime.substring(0, jointime.length() - 3) : jointime);
	}

	public void setJointime(String jointime) {
		this.jointime = jointime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getConfirmnotes() {
		return confirmnotes;
	}

	public void setConfirmnotes(String confirmnotes) {
		this.confirmnotes = confirmnotes;
	}

	public TeamInfo getA() {
		// Returns the held TeamInfo reference itself, not a copy, so that object's read-time
		// trimming of approvaldate and createdate still applies.
		return a;
	}

	public void setA(TeamInfo a) {
		this.a = a;
	}

	public VolunteersInfo getB() {
		return b;
	}

	public void setB(VolunteersInfo b) {
		this.b = b;
	}

	public List<TeamMember> getAreaCountList() {
		return areaCountList;
	}

	public void setAreaCountList(List<TeamMember> areaCountList) {
		this.areaCountList = areaCountList;
	}

	public String getAreaCount() {
		return areaCount;
	}

	public void setAreaCount(String areaCount) {
		this.areaCount = areaCount;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public List<TeamMember> getTypeCountList() {
		return typeCountList;
	}

	public void setTypeCountList(List<TeamMember> typeCountList) {
		this.typeCountList = typeCountList;
	}

	public String getTypeCount() {
		return typeCount;
	}

	public void setTypeCount(String typeCount) {
		this.typeCount = typeCount;
	}

	public String getLeibie() {
		return leibie;
	}

	public void setLeibie(String leibie) {
		this.leibie = leibie;
	}
}

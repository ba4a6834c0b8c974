/*
 * Holds one member's record for an activity as plain get/set properties, shaped like the sample
 * key list above the class. Two getters, for recruittime and confirmtime, reshape what they
 * return: a non-empty value longer than 12 characters loses its last 3 characters, while the
 * stored field keeps its full text. Instances are Serializable, which needs every non-null field
 * value, including the nested objects, to be serializable too.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

/*
 * 		"activitycode": "a1",
			"recruittime": "20140101120000",
			"recruittimemessage": "",
			"status": "2",
			"confirmnotes": "发布",
			"confirmtime": "20131219195450",
			"jointype": "",
			"jointime": "",
			"applytime": "",
			"isspecially": "1",
			"notes": "说发生的",
			"volunteerscode": "admin"
*/
public class ActivityMember implements Serializable
{
	private String activitycode;
	private String volunteerscode;
	private String recruittype;
	private String recruittime;
	private String recruittimemessage;
	private String status;
	private String confirmnotes;
	private String confirmtime;
	/**
	 * Primitive boolean, so an instance that never had it set reports false rather than null.
	 */
	private boolean ispartake;
	private String notes;
	private ZyzjActivity a;
	private VolunteersInfo v;
	/**
	 * Boxed Float, so it stays null until set; unboxing it to a float while it is null throws
	 * NullPointerException.
	 */
	private Float servertime;
	private String orgname;
	
	public String getActivitycode()
	{
		return activitycode;
	}
	public void setActivitycode(String activitycode)
	{
		this.activitycode = activitycode;
	}
	public String getVolunteerscode()
	{
		return volunteerscode;
	}
	public void setVolunteerscode(String volunteerscode)
	{
		this.volunteerscode = volunteerscode;
	}
	public String getRecruittype()
	{
		return recruittype;
	}
	public void setRecruittype(String recruittype)
	{
		this.recruittype = recruittype;
	}
	/**
	 * Returns a shortened copy only when Validators.isEmpty says the value is not empty and its
	 * length exceeds 12: a 14-character value comes back as its first 11 characters, while a
	 * 12-character one is returned unchanged.
	 */
	public String getRecruittime()
	{
		if(!Validators.isEmpty(recruittime)){
			if(recruittime.length()>12){
			return recruittime.substring(0,recruittime.length() - 3);
			}
			else return recruittime;
		}
		return recruittime;
	}
	public void setRecruittime(String recruittime)
	{
		this.recruittime = recruittime;
	}
	public String getRecruittimemessage()
	{
		return recruittimemessage;
	}
	public void setRecruittimemessage(String recruittimemessage)
	{
		this.recruittimemessage = recruittimemessage;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getConfirmnotes()
	{
		return confirmnotes;
	}
	public void setConfirmnotes(String confirmnotes)
	{
		this.confirmnotes = confirmnotes;
	}
	/**
	 * Same trimming rule as getRecruittime: past 12 characters the last 3 are cut, so a
	 * 13-character value yields 10.
	 */
	public String getConfirmtime()
	{
		if(!Validators.isEmpty(confirmtime)){
			if(confirmtime.length()>12){
			return confirmtime.substring(0,confirmtime.length() - 3);
			}
			else return confirmtime;
		}
		return confirmtime;
	}
	public void setConfirmtime(String confirmtime)
	{
		this.confirmtime = confirmtime;
	}
	public boolean isIspartake()
	{
		return ispartake;
	}
	public void setIspartake(boolean ispartake)
	{
		this.ispartake = ispartake;
	}
	public String getNotes()
	{
		return notes;
	}
	public void setNotes(String notes)
	{
		this.notes = notes;
	}
	public ZyzjActivity getA()
	{
		return a;
	}
	public void setA(ZyzjActivity a)
	{
		this.a = a;
	}
	public VolunteersInfo getV()
	{
		return v;
	}
	public void setV(VolunteersInfo v)
	{
		this.v = v;
	}
	public String getOrgname()
	{
		return orgname;
	}
	public void setOrgname(String orgname)
	{
		this.orgname = orgname;
	}
	public Float getServertime()
	{
		return servertime;
	}
	public void setServertime(Float servertime)
	{
		this.servertime = servertime;
	}
	
}

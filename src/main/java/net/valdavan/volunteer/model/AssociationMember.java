/*
 * Holds one volunteer's membership record in an association as plain properties, shaped like the
 * sample keys above the class. Three getters, for applytime, confirmtime and jointime, return the
 * value without its last 3 characters once it is non-empty and longer than 12 characters; the
 * stored field keeps its full text, so getting and then setting would store the shorter form.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

/*
 * 
 "associationcode": "e6cd34b0-9027-1032-9917-a0d48af2e239",
			"volunteerscode": "28e5fac0-ad2a-1031-9f8f-85a93c51a64b",
			"jointype": "2",
			"applytime": "20140101120000",
			"applymessage": "测试",
			"confirmtime": "20131219195450",
			"confirmmessage": "通过",
			"status": "1",
			"jointime": "20131219195450"
 * */
public class AssociationMember implements Serializable
{
	private String associationcode;
	private String volunteerscode;
	private String jointype;
	private String applytime;
	private String applymessage;
	private String confirmtime;
	private String confirmmessage;
	private String jointime;
	private String status;
	private OrgInfo a;
	private VolunteersInfo v;
	
	public String getAssociationcode()
	{
		return associationcode;
	}
	public void setAssociationcode(String associationcode)
	{
		this.associationcode = associationcode;
	}
	public String getVolunteerscode()
	{
		return volunteerscode;
	}
	public void setVolunteerscode(String volunteerscode)
	{
		this.volunteerscode = volunteerscode;
	}
	public String getJointype()
	{
		return jointype;
	}
	public void setJointype(String jointype)
	{
		this.jointype = jointype;
	}
	/**
	 * A 14-character value returns its first 11 characters; a value of 12 characters or fewer, or
	 * one Validators.isEmpty treats as empty, is returned as stored.
	 */
	public String getApplytime()
	{
		if(!Validators.isEmpty(applytime))
	    {if(applytime.length()>12){
			return applytime.substring(0,applytime.length() - 3);
			}
			else return applytime;
	    }
		return applytime;
	}
	public void setApplytime(String applytime)
	{
		this.applytime = applytime;
	}
	public String getApplymessage()
	{
		return applymessage;
	}
	public void setApplymessage(String applymessage)
	{
		this.applymessage = applymessage;
	}
	/**
	 * Uses the same cut as getApplytime, so a 15-character value comes back as 12 characters.
	 */
	public String getConfirmtime()
	{
		if(!Validators.isEmpty(confirmtime))
	    {if(confirmtime.length()>12){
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
	public String getConfirmmessage()
	{
		return confirmmessage;
	}
	public void setConfirmmessage(String confirmmessage)
	{
		this.confirmmessage = confirmmessage;
	}
	
	
	/**
	 * Also trimmed: only past 12 characters are the last 3 dropped, so exactly 13 characters
	 * become 10.
	 */
	public String getJointime()
	{
		if(!Validators.isEmpty(jointime))
	    {if(jointime.length()>12){
			return jointime.substring(0,jointime.length() - 3);
			}
			else return jointime;
	    }
		return jointime;
	}
	public void setJointime(String jointime)
	{
		this.jointime = jointime;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public OrgInfo getA()
	{
		return a;
	}
	public void setA(OrgInfo a)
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
	
}

/*
 * Holds per-organisation counts as a serializable bean: two strings name the organisation, id is a
 * string, and the counts are boxed Integers. Getters and setters pass values through with no
 * conversion.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

public class OrgStatistics implements Serializable
{
	/**
	 * [{"id":"关联ID","associationcode":"志愿者组织编码",
	 * 	"associationname":"志愿者组织名称",
	 * 	"activitycount":"活动数量",
	 * 	"servicecount":"服务数量",
	 * 	"zyzcount":"注册志愿者数量",
	 * 	"zyzlevel":"志愿者等级", 
	 * 	"teamcount":"服务队伍数量"}]
	 */
	private String associationcode;
	private String associationname;
	private String id;
	/**
	 * Boxed Integer fields stay null until set; unboxing a null one, for example in teamcount + 1
	 * or an int assignment, throws NullPointerException, so callers need a null check first.
	 */
	private Integer teamcount;
	private Integer zyzcount;
	private Integer activitycount;
	/**
	 * activitycount1 to activitycount3 are independent fields; nothing here ties them to
	 * activitycount or sums them.
	 */
	private Integer activitycount1;
	private Integer activitycount2;
	private Integer activitycount3;
	
	public String getAssociationcode()
	{
		return associationcode;
	}
	public void setAssociationcode(String associationcode)
	{
		this.associationcode = associationcode;
	}
	public String getAssociationname()
	{
		return associationname;
	}
	public void setAssociationname(String associationname)
	{
		this.associationname = associationname;
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public Integer getTeamcount()
	{
		return teamcount;
	}
	public void setTeamcount(Integer teamcount)
	{
		this.teamcount = teamcount;
	}
	public Integer getZyzcount()
	{
		return zyzcount;
	}
	public void setZyzcount(Integer zyzcount)
	{
		this.zyzcount = zyzcount;
	}
	public Integer getActivitycount()
	{
		return activitycount;
	}
	public void setActivitycount(Integer activitycount)
	{
		this.activitycount = activitycount;
	}
	public Integer getActivitycount1()
	{
		return activitycount1;
	}
	public void setActivitycount1(Integer activitycount1)
	{
		this.activitycount1 = activitycount1;
	}
	public Integer getActivitycount2()
	{
		return activitycount2;
	}
	public void setActivitycount2(Integer activitycount2)
	{
		this.activitycount2 = activitycount2;
	}
	public Integer getActivitycount3()
	{
		return activitycount3;
	}
	public void setActivitycount3(Integer activitycount3)
	{
		this.activitycount3 = activitycount3;
	}
	
	
}

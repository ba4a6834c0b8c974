/*
 * Carries one volunteer organisation's contact and profile details as a serializable bean whose
 * fields follow the sample key list inside the class. Every getter returns its field as stored and
 * every setter assigns it directly, with no trimming or checks, so null and empty values pass
 * straight through. Field names match the sample keys letter for letter, including mircroblog and
 * mircromessage.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

/**
 * 志愿者组织
 */
public class OrgInfo implements Serializable
{
	/*
	 * "address": "203.0.113.6:8081",
			"areacode": "1",
			"associationcode": "e6cd4160-9027-1032-9917-a0d48af2e239",
			"associationname": "省红十字会测试专用",
			"contactname": "联系人",
			"contactphone": "00000000000",
			"contacttel": "00000000000",
			"faxcode": "00000000000",
			"introduction": "省红十字会测试专用",
			"leadername": "负责人",
			"leaderpost": "3",
			"mircroblog": "@redcross",
			"mircromessage": "redcross",
			"postcode": "100044",
			"superassociationcode": "0"
	 */
	private String address;
	/**
	 * areacode and associationcode are strings even where the sample holds digits, so comparisons
	 * need String.equals rather than ==.
	 */
	private String areacode;
	private String associationcode;
	private String associationname;
	private String contactname;
	private String contactphone;
	private String contacttel;
	private String faxcode;
	private String introduction;
	private String leadername;
	private String leaderpost;
	private String mircroblog;
	private String mircromessage;
	private String postcode;
	/**
	 * superassociationcode is held as a String like every other field here, so a sample value such
	 * as "0" is stored as text, not a number.
	 */
	private String superassociationcode;
	/**
	 * isjoin and associationtype have no entry in the sample key list above; like the others they
	 * are plain strings that stay null until set.
	 */
	private String isjoin;
	private String associationtype;
	
	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAreacode()
	{
		return areacode;
	}

	public void setAreacode(String areacode)
	{
		this.areacode = areacode;
	}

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

	public String getContactname()
	{
		return contactname;
	}

	public void setContactname(String contactname)
	{
		this.contactname = contactname;
	}

	public String getContactphone()
	{
		return contactphone;
	}

	public void setContactphone(String contactphone)
	{
		this.contactphone = contactphone;
	}

	public String getContacttel()
	{
		return contacttel;
	}

	public void setContacttel(String contacttel)
	{
		this.contacttel = contacttel;
	}

	public String getFaxcode()
	{
		return faxcode;
	}

	public void setFaxcode(String faxcode)
	{
		this.faxcode = faxcode;
	}

	public String getIntroduction()
	{
		return introduction;
	}

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public String getLeadername()
	{
		return leadername;
	}

	/**
	 * The parameter is named leadname but fills leadername; the same pattern holds for
	 * setLeaderpost, whose leadpost parameter fills leaderpost.
	 */
	public void setLeadername(String leadname)
	{
		this.leadername = leadname;
	}

	public String getLeaderpost()
	{
		return leaderpost;
	}

	public void setLeaderpost(String leadpost)
	{
		this.leaderpost = leadpost;
	}

	public String getMircroblog()
	{
		return mircroblog;
	}

	public void setMircroblog(String mircroblog)
	{
		this.mircroblog = mircroblog;
	}

	public String getMircromessage()
	{
		return mircromessage;
	}

	public void setMircromessage(String mircromessage)
	{
		this.mircromessage = mircromessage;
	}

	public String getPostcode()
	{
		return postcode;
	}

	public void setPostcode(String postcode)
	{
		this.postcode = postcode;
	}

	public String getSuperassociationcode()
	{
		return superassociationcode;
	}

	public void setSuperassociationcode(String superassociationcode)
	{
		this.superassociationcode = superassociationcode;
	}

	public String getIsjoin()
	{
		return isjoin;
	}

	public void setIsjoin(String isjoin)
	{
		this.isjoin = isjoin;
	}

	public String getAssociationtype()
	{
		return associationtype;
	}

	public void setAssociationtype(String associationtype)
	{
		this.associationtype = associationtype;
	}

}

/*
 * Holds one volunteer's personal profile together with their application to an association, as a
 * serializable bean with a field for each key in the sample list inside the class plus six more
 * declared after the accessors. Most getters return their field as stored; applytime, confirmtime
 * and jointime instead drop their last 3 characters when non-empty and longer than 12. Every field
 * except fwzsc is a String, so unset values are null, while fwzsc is a primitive double that
 * starts at 0.0.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

/**
 * 志愿者组织的志愿者
 */
public class OrgVolunteers implements Serializable
{
	/*
	 * "address": "北京市东城区11",
			"answer": "11",
			"applymessage": "11",
			"applytime": "20140101120000",
			"associationcode": "e6cd34b0-9027-1032-9917-a0d48af2e239",
			"birthday": "",
			"birthplace": "",
			"confirmmessage": "通过",
			"confirmtime": "20131219195450",
			"credentialscode": "11",
			"credentialstype": "1", 
			"email": "11",
			"graduateschool": "11",
			"highestdegree": "2",
			"introduction": "11",
			"isprovincialenterprises": "",
			"isprovincialorgan": "",
			"ispublic": "",
			"isstudent": "",
			"joinstatus": "",
			"jointime": "",
			"jointype": "1",
			"name": "volunteer",
			"nation": "",
			"nationality": "1",
			"phonenum": "11",
			"politicallandscape": "1",
			"postcode": "11",
			"professional": "11",
			"professiontype": "",
			"qq": "11",
			"question": "11",
			"residence": "",
			"servicetime": "",
			"servicewishes": "11",
			"sex": "0",
			"skills": "11",
			"status": "",
			"studentid": "11",
			"tel": "11",
			"volunteerscode": "28e5af00-ad2a-1031-9f8f-85a93c51a64b",
			"workplace": "11"
	 */
	private String address;
	/**
	 * answer and question are separate strings; nothing in this class checks one against the
	 * other.
	 */
	private String answer;
	private String applymessage;
	private String applytime;
	private String associationcode;
	/**
	 * birthday is held as text and returned without the trimming used for applytime, so its length
	 * and format are whatever was set.
	 */
	private String birthday;
	private String birthplace;
	private String confirmmessage;
	private String confirmtime;
	/**
	 * credentialscode and credentialstype are stored side by side as strings; this class does not
	 * check that a code suits its type.
	 */
	private String credentialscode;
	private String credentialstype;
	private String email;
	private String graduateschool;
	private String highestdegree;
	private String introduction;
	private String isprovincialenterprises;
	private String isprovincialorgan;
	private String ispublic;
	private String isstudent;
	/**
	 * joinstatus and status are distinct fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String joinstatus;
	private String jointime;
	private String jointype;
	private String name;
	private String nation;
	private String nationality;
	/**
	 * phonenum and tel are separate fields; neither setter validates or normalises the digits.
	 */
	private String phonenum;
	private String politicallandscape;
	private String postcode;
	private String professional;
	private String professiontype;
	private String qq;
	private String question;
	private String residence;
	/**
	 * servicetime is a String, unlike fwzsc, which is a double; no conversion between them happens
	 * in this class.
	 */
	private String servicetime;
	private String servicewishes;
	/**
	 * sex is a String, so a sample value such as "0" is compared as text, not as a number.
	 */
	private String sex;
	private String skills;
	private String status;
	private String studentid;
	private String tel;
	/**
	 * volunteerscode and associationcode are plain strings returned exactly as set; nothing here
	 * checks their format.
	 */
	private String volunteerscode;
	private String workplace;
	/**
	 * The accessors come in getter-setter pairs in the order of the field list, except that
	 * getPostcode and setPostcode sit at the end, after the workplace pair.
	 */
	public String getAddress()
	{
		return address;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public String getAnswer()
	{
		return answer;
	}
	public void setAnswer(String answer)
	{
		this.answer = answer;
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
	 * A 14-character applytime returns its first 11 characters; 12 characters or fewer, or a value
	 * Validators.isEmpty treats as empty, comes back unchanged. Only the returned text is
	 * shortened; the field keeps its full value, so a get followed by a set would store the
	 * shorter form.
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
	public String getAssociationcode()
	{
		return associationcode;
	}
	public void setAssociationcode(String associationcode)
	{
		this.associationcode = associationcode;
	}
	public String getBirthday()
	{
		return birthday;
	}
	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}
	public String getBirthplace()
	{
		return birthplace;
	}
	public void setBirthplace(String birthplace)
	{
		this.birthplace = birthplace;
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
	 * Same rule as getApplytime: a 13-character confirmtime yields 10 characters, a 12-character
	 * one is untouched.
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
	public String getCredentialscode()
	{
		return credentialscode;
	}
	public void setCredentialscode(String credentialscode)
	{
		this.credentialscode = credentialscode;
	}
	public String getCredentialstype()
	{
		return credentialstype;
	}
	public void setCredentialstype(String credentialstype)
	{
		this.credentialstype = credentialstype;
	}
	public String getEmail()
	{
		return email;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public String getGraduateschool()
	{
		return graduateschool;
	}
	public void setGraduateschool(String graduateschool)
	{
		this.graduateschool = graduateschool;
	}
	public String getHighestdegree()
	{
		return highestdegree;
	}
	public void setHighestdegree(String highestdegree)
	{
		this.highestdegree = highestdegree;
	}
	public String getIntroduction()
	{
		return introduction;
	}
	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}
	public String getIsprovincialenterprises()
	{
		return isprovincialenterprises;
	}
	public void setIsprovincialenterprises(String isprovincialenterprises)
	{
		this.isprovincialenterprises = isprovincialenterprises;
	}
	public String getIsprovincialorgan()
	{
		return isprovincialorgan;
	}
	public void setIsprovincialorgan(String isprovincialorgan)
	{
		this.isprovincialorgan = isprovincialorgan;
	}
	public String getIspublic()
	{
		return ispublic;
	}
	public void setIspublic(String ispublic)
	{
		this.ispublic = ispublic;
	}
	public String getIsstudent()
	{
		return isstudent;
	}
	public void setIsstudent(String isstudent)
	{
		this.isstudent = isstudent;
	}
	public String getJoinstatus()
	{
		return joinstatus;
	}
	public void setJoinstatus(String joinstatus)
	{
		this.joinstatus = joinstatus;
	}
	/**
	 * Third trimmed getter; a jointime that is non-empty but 12 characters or shorter is returned
	 * whole.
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
	public String getJointype()
	{
		return jointype;
	}
	public void setJointype(String jointype)
	{
		this.jointype = jointype;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getNation()
	{
		return nation;
	}
	public void setNation(String nation)
	{
		this.nation = nation;
	}
	public String getNationality()
	{
		return nationality;
	}
	public void setNationality(String nationality)
	{
		this.nationality = nationality;
	}
	public String getPhonenum()
	{
		return phonenum;
	}
	public void setPhonenum(String phonenum)
	{
		this.phonenum = phonenum;
	}
	public String getPoliticallandscape()
	{
		return politicallandscape;
	}
	public void setPoliticallandscape(String politicallandscape)
	{
		this.politicallandscape = politicallandscape;
	}
	public String getProfessional()
	{
		return professional;
	}
	public void setProfessional(String professional)
	{
		this.professional = professional;
	}
	public String getProfessiontype()
	{
		return professiontype;
	}
	public void setProfessiontype(String professiontype)
	{
		this.professiontype = professiontype;
	}
	public String getQq()
	{
		return qq;
	}
	public void setQq(String qq)
	{
		this.qq = qq;
	}
	public String getQuestion()
	{
		return question;
	}
	public void setQuestion(String question)
	{
		this.question = question;
	}
	public String getResidence()
	{
		return residence;
	}
	public void setResidence(String residence)
	{
		this.residence = residence;
	}
	public String getServicetime()
	{
		return servicetime;
	}
	public void setServicetime(String servicetime)
	{
		this.servicetime = servicetime;
	}
	public String getServicewishes()
	{
		return servicewishes;
	}
	public void setServicewishes(String servicewishes)
	{
		this.servicewishes = servicewishes;
	}
	public String getSex()
	{
		return sex;
	}
	public void setSex(String sex)
	{
		this.sex = sex;
	}
	public String getSkills()
	{
		return skills;
	}
	public void setSkills(String skills)
	{
		this.skills = skills;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getStudentid()
	{
		return studentid;
	}
	public void setStudentid(String studentid)
	{
		this.studentid = studentid;
	}
	public String getTel()
	{
		return tel;
	}
	public void setTel(String tel)
	{
		this.tel = tel;
	}
	public String getVolunteerscode()
	{
		return volunteerscode;
	}
	public void setVolunteerscode(String volunteerscode)
	{
		this.volunteerscode = volunteerscode;
	}
	public String getWorkplace()
	{
		return workplace;
	}
	public void setWorkplace(String workplace)
	{
		this.workplace = workplace;
	}
	public String getPostcode()
	{
		return postcode;
	}
	public void setPostcode(String postcode)
	{
		this.postcode = postcode;
	}
	/**
	 * Six more fields are declared after the accessors above; where a field sits in the class body
	 * does not change how the getters below read it.
	 */
	private String school;
	private String graduatefaculty;
	/**
	 * provincialenterprises and provincialorgan are separate from isprovincialenterprises and
	 * isprovincialorgan; each has its own accessors and nothing here keeps them consistent.
	 */
	private String provincialenterprises;
	private String provincialorgan;
	/**
	 * Primitive double, so a new instance reports 0.0 here instead of null, and getFwzsc never
	 * returns null.
	 */
	private double fwzsc;
	/**
	 * gmt_create keeps an underscore, unlike the other names, and getGmt_create returns it
	 * untrimmed, unlike the three trimmed time getters above.
	 */
	private String gmt_create;
	public String getSchool()
	{
		return school;
	}
	public void setSchool(String school)
	{
		this.school = school;
	}
	public String getGraduatefaculty()
	{
		return graduatefaculty;
	}
	public void setGraduatefaculty(String graduatefaculty)
	{
		this.graduatefaculty = graduatefaculty;
	}
	public String getProvincialenterprises()
	{
		return provincialenterprises;
	}
	public void setProvincialenterprises(String provincialenterprises)
	{
		this.provincialenterprises = provincialenterprises;
	}
	public String getProvincialorgan()
	{
		return provincialorgan;
	}
	public void setProvincialorgan(String provincialorgan)
	{
		this.provincialorgan = provincialorgan;
	}
	public double getFwzsc()
	{
		return fwzsc;
	}
	public void setFwzsc(double fwzsc)
	{
		this.fwzsc = fwzsc;
	}
	public String getGmt_create()
	{
		return gmt_create;
	}
	public void setGmt_create(String gmt_create)
	{
		this.gmt_create = gmt_create;
	}
	
}

/*
 * Read-only project model with getters only; the dates and the duration are kept as strings, as
 * received.
 */
package net.valdavan.volunteer.activity.widget;

/**
 * 民间需求（项目）；ptype 0 个人 / 1 组织，status 0 可报名
 */
public class ProjectInfoForm {
	private String id;
	private String title;
	private String name;
	private String mobile;
	private String content;
	private String seraddress;
	private String begindate;
	private String enddate;
	private String duration;
	/**
	 * The counts and codes are boxed, so an absent value stays null, and unboxing it, for example
	 * with getStatus() == 0, throws NullPointerException.
	 */
	private Integer num;
	private Integer nownum;
	private Integer ptype;
	private Integer status;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getContent() {
		return content;
	}

	public String getSeraddress() {
		return seraddress;
	}

	public String getBegindate() {
		return begindate;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getDuration() {
		return duration;
	}

	public Integer getNum() {
		return num;
	}

	public Integer getNownum() {
		return nownum;
	}

	public Integer getPtype() {
		return ptype;
	}

	public Integer getStatus() {
		return status;
	}
}

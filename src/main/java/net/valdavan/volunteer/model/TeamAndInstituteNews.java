/*
 * Read-only news model; every field is a string, including ctime and msgtype, and there are
 * getters only.
 */
package net.valdavan.volunteer.model;

/**
 * 团队、组织发布的消息
 */
public class TeamAndInstituteNews {
	private String id;
	private String title;
	private String content;
	private String ctime;
	private String sendername;
	private String msgtype;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getSendername() {
		return sendername;
	}

	public String getMsgtype() {
		return msgtype;
	}
}

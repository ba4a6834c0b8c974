/*
 * Carries one post as read-only data with getters only. Unlike the volunteer models it is not
 * Serializable, so it cannot be passed through Java serialization.
 */
package net.valdavan.volunteer.model;

/**
 * 交流帖；picpath 为相对服务器地址的图片路径
 */
public class ZyzjDiscuss {
	private String uuid;
	private String title;
	private String content;
	private String username;
	private String cdate;
	private String picpath;

	public String getUuid() {
		return uuid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUsername() {
		return username;
	}

	public String getCdate() {
		return cdate;
	}

	public String getPicpath() {
		return picpath;
	}
}

/*
 * Message model with plain setters; type is text, so compare it with equals("-1"), not numerically
 * and not with ==.
 */
package net.valdavan.volunteer.model;

/**
 * 首页滚动消息；type "-1" 为只给志愿者看的消息
 */
public class HomeNew {
	private String id;
	private String msg;
	private String type;

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(String type) {
		this.type = type;
	}
}

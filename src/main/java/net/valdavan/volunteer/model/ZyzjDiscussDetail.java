/*
 * Carries one comment as read-only data, plus a local expand flag that only setShow changes.
 */
package net.valdavan.volunteer.model;

/**
 * 交流帖的评论；isShow 为列表中是否展开
 */
public class ZyzjDiscussDetail {
	private String content;
	private String username;
	private String cdate;
	/**
	 * False on a new object, so the first setShow call expands the comment.
	 */
	private boolean isShow;

	public String getContent() {
		return content;
	}

	public String getUsername() {
		return username;
	}

	public String getCdate() {
		return cdate;
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * 每调用一次切换一次展开状态
	 */
	public void setShow() {
		this.isShow = !isShow;
	}
}

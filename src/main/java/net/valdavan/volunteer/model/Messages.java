/*
 * Read-only team message model; being Serializable, it can pass whole in a Bundle. sender and
 * sendername are separate fields, and sendtime stays text.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

/**
 * 团队短消息
 */
public class Messages implements Serializable {
	private String messagecode;
	private String title;
	private String content;
	private String sender;
	private String sendername;
	private String sendtime;

	public String getMessagecode() {
		return messagecode;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSender() {
		return sender;
	}

	public String getSendername() {
		return sendername;
	}

	public String getSendtime() {
		return sendtime;
	}
}

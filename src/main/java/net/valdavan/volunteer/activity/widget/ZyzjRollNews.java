/*
 * Read-only news model; being Serializable, an instance can go whole into a Bundle or an Intent
 * extra.
 */
package net.valdavan.volunteer.activity.widget;

import java.io.Serializable;

/**
 * 首页滚动图片新闻；imgfile 为图片地址
 */
public class ZyzjRollNews implements Serializable {
	private String title;
	private String content;
	private String ctime;
	private String imgfile;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getImgfile() {
		return imgfile;
	}
}

/*
 * Holds one news item's fields as a serializable bean. Two properties behave differently from a
 * plain getter and setter: getPublishtime drops the last 3 characters of a non-empty value longer
 * than 12, and setShow takes no argument but flips the isShow flag on each call.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

public class News implements Serializable
{
	private String content;
	private String newsid;
	private String publishercode;
	private String publishtime;
	private String publishertype;
	private String summary;
	private String title;
	private String newstype;
	private String recommend;
	private String recommender;
	private String publishname;
	private String audited;
	/**
	 * Primitive boolean, so a new instance starts with isShow false.
	 */
	private boolean isShow;

	public String getAudited()
	{
		return audited;
	}

	public void setAudited(String audit)
	{
		this.audited = audit;
	}

	public String getNewstype()
	{
		return newstype;
	}

	public void setNewstype(String newstype)
	{
		this.newstype = newstype;
	}

	public String getRecommend()
	{
		return recommend;
	}

	public void setRecommend(String recommend)
	{
		this.recommend = recommend;
	}

	public String getRecommender()
	{
		return recommender;
	}

	public void setRecommender(String recommender)
	{
		this.recommender = recommender;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getNewsid()
	{
		return newsid;
	}

	public void setNewsid(String newid)
	{
		this.newsid = newid;
	}

	public String getPublishercode()
	{
		return publishercode;
	}

	public void setPublishercode(String publishercode)
	{
		this.publishercode = publishercode;
	}

	/**
	 * A 14-character publishtime comes back as its first 11 characters; 12 characters or fewer, or
	 * a value Validators.isEmpty treats as empty, is returned unchanged.
	 */
	public String getPublishtime()
	{
		if (!Validators.isEmpty(publishtime))
		{
			if (publishtime.length() > 12)
			{
				return publishtime.substring(0,
						publishtime.length() - 3);
			} else
				return publishtime;
		}
		return publishtime;
	}

	public void setPublishtime(String publishtime)
	{
		this.publishtime = publishtime;
	}

	public String getPublishertype()
	{
		return publishertype;
	}

	public void setPublishertype(String publishtype)
	{
		this.publishertype = publishtype;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPublishname()
	{
		return publishname;
	}

	public void setPublishname(String publishname)
	{
		this.publishname = publishname;
	}

	public boolean isShow()
	{
		return isShow;
	}

	/**
	 * Toggles instead of assigning: starting from false, one call gives true and a second call
	 * gives false again, so the result depends on how many times it has been called on the same
	 * instance.
	 */
	public void setShow()
	{
		this.isShow = !isShow;
	}

}

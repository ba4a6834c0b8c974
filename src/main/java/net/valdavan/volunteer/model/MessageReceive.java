/*
 * Holds one received message's properties as plain fields with getters and setters. Only
 * getReadtime reshapes its value: a non-empty readtime longer than 12 characters comes back
 * without its last 3 characters, so a 14-character value yields 11.
 */
package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

public class MessageReceive implements Serializable
{
	/**
	 * readtime: 阅读时间
	 */
	private String messagecode;
	private String receiver;
	private String receiverName;
	private String readtime;
	private String isreaded;
	private String title;
	private String time;
	public String getReceiverName()
	{
		return receiverName;
	}
	public void setReceiverName(String receiverName)
	{
		this.receiverName = receiverName;
	}
	public String getIsreaded()
	{
		return isreaded;
	}
	/**
	 * The parameter named isread is stored into isreaded and read back through getIsreaded.
	 */
	public void setIsreaded(String isread)
	{
		this.isreaded = isread;
	}
	public String getMessagecode()
	{
		return messagecode;
	}
	public void setMessagecode(String messagecode)
	{
		this.messagecode = messagecode;
	}
	public String getReadtime()
	{
		if(!Validators.isEmpty(readtime))
	    {if(readtime.length()>12){
			return readtime.substring(0,readtime.length() - 3);
			}
			else return readtime;
	    }
		return readtime;
	}
	public void setReadtime(String readtime)
	{
		this.readtime = readtime;
	}
	public String getReceiver()
	{
		return receiver;
	}
	public void setReceiver(String receiver)
	{
		this.receiver = receiver;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	/**
	 * time is returned as stored, without the trimming applied to readtime.
	 */
	public String getTime()
	{
		return time;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	
}

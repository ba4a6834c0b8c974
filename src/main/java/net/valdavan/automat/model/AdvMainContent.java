/*
 * Holds one scheduled advertising slot and decides whether it may play now. isUseAbled checks the
 * weekday mask, then the start and end dates, then the daily begin and end minutes, and returns
 * false at the first check the current moment fails. A zero or empty field skips its check. The
 * day getters each read one bit of the same weekday mask.
 */
package net.valdavan.automat.model;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import net.valdavan.basic.annotation.Transient;
import net.valdavan.basic.utils.DateFormat;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.Validators;

public class AdvMainContent {

	private String id;
	/**
	 * playBeginTime and playEndTime count minutes since midnight, so 510 is 8:30; 0 means no
	 * limit.
	 */
	private int playBeginTime;
	private int playEndTime;
	private int count;
	/**
	 * Seven-bit day mask, from Sunday 64 down to Saturday 1; 0 allows every day.
	 */
	private int weekday;
	private int type;
	private String advertiseId;
	private String startDate;
	private String endDate;

	@Transient
	private AdvContent content;

	public boolean isUseAbled() {
		if(weekday>0){
			int w = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); 
			// Calendar numbers Sunday 1 to Saturday 7, so 2^(7-w) gives Sunday 64 and Saturday 1.
			// For example, mask 66 (Sunday and Friday) on a Monday gives 32, and 66&32 is 0, so
			// the ad is rejected.
			Double wd=Math.pow(2, (7-w));
			int ret=weekday & wd.intValue() ;
			if (ret!=wd.intValue()) {
				return false;
			}
		}
		// A parse failure is only printed. It skips any date check not yet done and falls through
		// to the time checks.
		try {
			if (!Validators.isEmpty(startDate)) {
				Date sd = DateFormat.parseDate(startDate,
						"yyyy-MM-dd HH:mm:ss");
				if (sd != null) {
					if (sd.after(DateUtils.now())) {
						return false;
					}
				}
			}
			if (!Validators.isEmpty(endDate)) {
				Date ed = DateFormat.parseDate(endDate,
						"yyyy-MM-dd HH:mm:ss");
				if (ed != null) {
					if (ed.before(DateUtils.now())) {
						return false;
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (playBeginTime > 0) {
			int beginHour = playBeginTime / 60;
			int beginMin = playBeginTime % 60;
			int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			int nowMin = Calendar.getInstance().get(Calendar.MINUTE);

			// Compares the hour first, then the minute. Begin 510 fails at 8:15 because 30 > 15,
			// but passes at 8:30, so the begin minute itself is allowed.
			if (beginHour > nowHour) {
				return false;
			} else if (beginHour == nowHour) {
				if (beginMin > nowMin) {
					return false;
				}
			}
		}

		if (playEndTime > 0) {
			int endHour = playEndTime / 60;
			int endMin = playEndTime % 60;
			int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			int nowMin = Calendar.getInstance().get(Calendar.MINUTE);

			// Mirrors the begin check, so the end minute itself still passes.
			if (endHour < nowHour) {
				return false;
			} else if (endHour == nowHour) {
				if (endMin < nowMin) {
					return false;
				}
			}
		}

		return true;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPlayBeginTime() {
		return playBeginTime;
	}

	public void setPlayBeginTime(int playBeginTime) {
		this.playBeginTime = playBeginTime;
	}

	public int getPlayEndTime() {
		return playEndTime;
	}

	public void setPlayEndTime(int playEndTime) {
		this.playEndTime = playEndTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getWeekday() {
		return weekday;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}
	
	public int getSunday() {
		return weekday&64;
	}
	public void setSunday(int d) {
		// These day setters OR their argument into the mask, so they can only add bits, never
		// clear them; setWeekday replaces the whole mask.
		this.weekday|=d;
	}
	
	public int getMonday() {
		return weekday&32;
	}
	public void setMonday(int d) {
		this.weekday|=d;
	}
	
	public int getTuesday() {
		return weekday&16;
	}
	public void setTuesday(int d) {
		this.weekday|=d;
	}
	
	public int getWednesday() {
		return weekday&8;
	}
	public void setWednesday(int d) {
		this.weekday|=d;
	}
	
	public int getThursday() {
		return weekday&4;
	}
	public void setThursday(int d) {
		this.weekday|=d;
	}
	
	public int getFriday() {
		return weekday&2;
	}
	public void setFriday(int d) {
		this.weekday|=d;
	}
	
	public int getSaturday() {
		return weekday&1;
	}
	public void setSaturday(int d) {
		this.weekday|=d;
	}

	public String getAdvertiseId() {
		return advertiseId;
	}

	public void setAdvertiseId(String advertiseId) {
		this.advertiseId = advertiseId;
	}

	public AdvContent getContent() {
		return content;
	}

	public void setContent(AdvContent content) {
		this.content = content;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}

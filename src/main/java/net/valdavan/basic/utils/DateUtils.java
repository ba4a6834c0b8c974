/*
 * Static date helpers built on Date and Calendar in the default time zone and locale, plus a click
 * debounce. Every method is independent except isFastDoubleClick, which keeps its last accepted
 * time in a static field shared by all callers.
 */
package net.valdavan.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static Date now() {
		return new Date();
	}

	/**
	 * 比较两个日期之间相差的月份数目
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int calcMonthsBetween(Date date1, Date date2) {
		// Uses only year and month, so any day in January and any day in February are 1 apart; the
		// sign is dropped.
		int monsub = date1.getMonth() - date2.getMonth();
		int yearsub = date1.getYear() - date2.getYear();
		return Math.abs(yearsub * 12 + monsub);
	}

	/**
	 * 比较两个日期之间相差的天数目
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int calcDaysBetween(Date date1, Date date2) {
		// The absolute difference is truncated to whole 86,400,000 ms days, so 47 hours gives 1.
		return (int) (Math.abs(date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
	}

	/**
	 * 计算年龄，不足1年为0岁
	 * 
	 * @param birthday
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int calcAxactAge(Date birthday) {
		Calendar birth = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		birth.setTime(birthday);
		// Moves the birthday into the current year; if that is still ahead of now, this year's
		// birthday has not come yet and one year is subtracted. For example, born in June, now
		// March, years 24 apart gives 23.
		birth.set(Calendar.YEAR, now.get(Calendar.YEAR));
		int age = 0;
		if (birth.after(now)) {
			birth.setTime(birthday);
			age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR) - 1;
		} else {
			birth.setTime(birthday);
			age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		}
		return age;
	}

	public static Date getDateByYearDelay(int age, boolean isEnd) {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		y -= age;
		// If age reaches or passes year 0, the current time is returned instead.
		if (y <= 0) {
			return new Date();
		}
		c.set(Calendar.YEAR, y);
		if (isEnd) {
			// set does not touch MILLISECOND, so the result keeps the current millisecond.
			c.set(y, Calendar.DECEMBER, 31, 23, 59, 59);
		} else {
			c.set(y, Calendar.JANUARY, 1, 0, 0, 0);
		}
		return c.getTime();
	}

	/**
	 * 判断时间是否超过大于现在的一定月份
	 * 
	 * @param date
	 * @param month
	 * @return
	 */
	public static boolean checkGreaterMonth(Date date, int month) {
		// Only month-of-year is compared, so a date in November and a now in February give 1 - 10
		// = -9.
		int now = new Date().getMonth();
		int then = date.getMonth();
		long dateSub = now - then;

		return dateSub >= month;
	}

	/**
	 * 判断时间是否小于现在的一定天数
	 * 
	 * @param date
	 * @param day
	 * @return
	 */
	public static boolean checkLessDay(Date date, int day) {
		long now = new Date().getTime();
		long then = date.getTime();
		// Integer division truncates toward zero, so any date in the past gives 0 or less and
		// passes for every non-negative day.
		long sub = (then - now) / (24 * 60 * 60 * 1000);
		return sub <= day;
	}

	/**
	 * 获取当天的开始时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date getBeginOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Milliseconds are not reset and keep the source value.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 获取当天的结束时间
	 * 
	 * @param date
	 * @return
	 */
	public static Date getEndOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return calendar.getTime();
	}

	/**
	 * 生成新的时间
	 * 
	 * @param date
	 *            来源时间
	 * @param field
	 *            分 时
	 * @param amount
	 *            多少分 多少时
	 * @return
	 */
	public static Date generateDate(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/**
	 * 判断当前时间在这个时间之后
	 * 
	 * @param date
	 * @return
	 */
	public static boolean beforeNow(Date date) {
		// True when date is earlier than the current time.
		return Calendar.getInstance().getTime().after(date);
	}

	/**
	 * 判断当前时间在这个时间之前
	 * 
	 * @param date
	 * @return
	 */
	public static boolean afterNow(Date date) {
		return Calendar.getInstance().getTime().before(date);
	}

	/**
	 * 判断两个毫秒时间是否在同一天
	 * @param mills1
	 * @param mills2
	 * @return
	 */
	public static boolean isInOneDay(long mills1, long mills2) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mills1);
		int y1 = cal.get(Calendar.YEAR);
		int m1 = cal.get(Calendar.MONTH);
		int d1 = cal.get(Calendar.DAY_OF_YEAR);
		
		cal.setTimeInMillis(mills2);
		int y2 = cal.get(Calendar.YEAR);
		int m2 = cal.get(Calendar.MONTH);
		int d2 = cal.get(Calendar.DAY_OF_YEAR);
		
		// Matching year and day-of-year already fixes the day; the month check always agrees with
		// them.
		return y1 == y2 && m1 == m2 && d1 == d2;
	}

	/**
	 * 获取结束日期：在当前时间的ERA字段上加field，再减去一天
	 * @param field
	 * @param amount
	 * @return
	 */
	public static String getFinishDate(int field, int amount) {

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Calendar rightNow = Calendar.getInstance();
		int intField = Calendar.ERA;
		
		// The value added to ERA is the field argument, then one day is subtracted.
		rightNow.add(intField, field);
		rightNow.add(Calendar.DAY_OF_MONTH, -1);
		return formatter.format(rightNow.getTime());
	}
	
	private static long lastClickTime;
	
	/**
	 * 判断是否快速点击，如果间隔时间小于设定时间，则认为是快速点击，则不予应答
	 * @return 如果是快速连击，返回true，如果不是，则返回false
	 */
	public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;   
        // Only gaps strictly between 0 and 1000 ms count as fast; a rejected click leaves
        // lastClickTime unchanged, so after an accepted click at 0 a click at 600 is rejected and
        // one at 1100 is accepted.
        if ( 0 < timeD && timeD < 1000) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
	}
}

package net.valdavan.basic.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>
 * Title: 日期处理工具类
 * </p>
 * 
 * <p>
 * Description: 对Date类型的数据和String类型的联通相互转换
 * </p>
 * 
 */

public class DateFormat {
	public static final String DEFAULT_DATETIME_FORMAT_MIN = "yyyy-MM-dd HH:mm";
	public static final String DEFAULT_DATETIME_FORMAT_SEC = "yyyy-MM-dd HH:mm:ss";
    /**
     * Hour and minute are separated by '-', unlike DEFAULT_DATETIME_FORMAT_MIN.
     */
    public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH-mm";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_DATE_FORMAT_MONTH= "yyyy-MM";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    /**
     * Both time suffixes start with a space so they can be appended directly to a yyyy-MM-dd
     * string.
     */
    public static final String DEFAULT_TIME_START = " 00:00:00";
    public static final String DEFAULT_TIME_EDN = " 23:59:59";
	public static final String DEFAULT_YEAR="YEAR";
	public static final String DEFAULT_MONTH="MONTH";
	public static final String DEFAULT_DATE="DAY";
	public static final String DEFAULT_HOUR="HOUR";
	public static final String DEFAULT_MINUTE="MINUTE";
	public static final String DEFAULT_SECOND="SECOND";
	/**
	 * Created once when the class loads. getNowDate returns this fixed instant, not the time of
	 * the call.
	 */
	public static Calendar calendar = Calendar.getInstance();
	/**
     * 
     * <p>
     * Method: today
     * </p>
     * 
     * <p>
     * Description: 返回当前日期,格式为yyyy－MM－dd
     * </p>
     * 
     * @return
     */
    public static String today() {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and
        // must not be shared.
        SimpleDateFormat formatter = new SimpleDateFormat(
                DEFAULT_DATE_FORMAT);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 
     * <p>
     * Method: today
     * </p>
     * 
     * <p>
     * Description: 返回当前日期和时间
     * </p>
     * 
     * @param strFormat
     *            ：表示一个日期函数所使用的格式,例如strFormat = yyyy-MM-dd
     * @return
     */
    public static String today(String strFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 
     * <p>
     * Method: time
     * </p>
     * 
     * <p>
     * Description: 返回当前时间，格式：HH:mm:ss
     * </p>
     * 
     * @return
     */
    public static String time() {
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 
     * <p>
     * Method: time
     * </p>
     * 
     * <p>
     * Description: 返回当前时间
     * </p>
     * 
     * @param strFormat
     *            ：表示一个时间函数所使用的格式,例如strFormat = HH:mm:ss
     * @return
     */
    public static String time(String strFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 
     * <p>
     * Method: now
     * </p>
     * 
     * <p>
     * Description: 返回当前日期
     * </p>
     * 
     * @return 日期 yyyy-MM-dd HH:mm:ss
     */
    public static String now() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                DEFAULT_DATETIME_FORMAT_SEC);
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 
     * <p>
     * Method: getAddDay
     * </p>
     * 
     * <p>
     * Description: 计算当前日期的时间,其中的时间的格式是 yyyy-MM-dd HH:mm:ss
     * </p>
     * 
     * @param field
     * @param amount
     * @return
     */
    public static String getAddDay(String field, int amount) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                DEFAULT_DATETIME_FORMAT_SEC);
        Calendar rightNow = Calendar.getInstance();
        // Case-insensitive. Only YEAR, MONTH and DAY are recognised, and any other value,
        // including HOUR, falls back to days. A negative amount moves backwards. Adding months
        // clamps the day, so the 31st plus one month lands on the last day of the next month.
        String tmpField = field.toUpperCase();
        int intField = Calendar.DAY_OF_MONTH;

        if (tmpField.equals(DEFAULT_YEAR)) {
            intField = Calendar.YEAR;
        }
        if (tmpField.equals(DEFAULT_MONTH)) {
            intField = Calendar.MONTH;
        }
        if (tmpField.equals(DEFAULT_DATE)) {
            intField = Calendar.DAY_OF_MONTH;
        }

        rightNow.add(intField, amount);
        return formatter.format(rightNow.getTime());
    }

    /**
     * 
     * <p>
     * Method: getAddDay
     * </p>
     * 
     * <p>
     * Description: 计算当前日期的时间,其中的时间的格式是strFormat
     * </p>
     * 
     * @param field
     * @param amount
     * @param strFormat
     *            ：表示一个日期函数所使用的格式,例如strFormat = yyyy－MM－dd HH:mm:ss
     * @return
     */
    public static String getAddDay(String field, int amount, String strFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
        Calendar rightNow = Calendar.getInstance();
        String tmpField = field.toUpperCase();
        int intField = Calendar.DAY_OF_MONTH;

        if (tmpField.equals(DEFAULT_YEAR)) {
            intField = Calendar.YEAR;
        }
        if (tmpField.equals(DEFAULT_MONTH)) {
            intField = Calendar.MONTH;
        }
        if (tmpField.equals(DEFAULT_DATE)) {
            intField = Calendar.DAY_OF_MONTH;
        }
        rightNow.add(intField, amount);
        return formatter.format(rightNow.getTime());
    }

    /**
     * Returns today plus the index of the flag where the count of "1" flags first reaches days.
     * Example: days 2 with flags {"1","1","0"} gives index 1, so tomorrow. If the count never
     * reaches days, the offset is days itself. days 0 always gives today.
     */
    public static String getDistDay(int days, String[] flags) {
        int tempday = days;
        int count = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i].trim().equals("1")) {
                count++;
            }
            if (count == days) {
                tempday = i;
                break;
            }
        }
        return getAddDay(DEFAULT_DATE, tempday, DEFAULT_DATE_FORMAT);
    }

    /**
     * 
     * <p>
     * Method: getAddDay
     * </p>
     * 
     * <p>
     * Description: 在日期过程中加一段时间
     * </p>
     * 
     * @param date
     *            ：表示要加时间的那个日期,具体格式查看strFormat参数
     * @param field
     * @param amount
     * @param strFormat
     *            ：表示一个日期函数所使用的格式,例如strFormat = yyyy－MM－dd HH:mm:ss
     * @return 返回的是一个加完时间之后的日期,格式有strFormat指定
     * @throws ParseException
     */
    public static String getAddDay(String date, String field, int amount,
            String strFormat) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
        Calendar rightNow = Calendar.getInstance();
        // Throws ParseException when date does not match strFormat. The result uses the same
        // format, so precision finer than the format is dropped.
        Date tempdate = formatter.parse(date);
        rightNow.setTime(tempdate);

        String tmpField = field.toUpperCase();
        int intField = Calendar.DAY_OF_MONTH;

        if (tmpField.equals(DEFAULT_YEAR)) {
            intField = Calendar.YEAR;
        }
        if (tmpField.equals(DEFAULT_MONTH)) {
            intField = Calendar.MONTH;
        }
        if (tmpField.equals(DEFAULT_DATE)) {
            intField = Calendar.DAY_OF_MONTH;
        }
        rightNow.add(intField, amount);
        return formatter.format(rightNow.getTime());
    }

    /**
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.sql.Timestamp转成String
     * </p>
     * 
     * @param ts
     *            TimeStamp时间戳
     * @param sFormat
     *            时间戳具体的格式
     * @return 返回String类型的指定时间戳
     */
    public static String toString(Timestamp ts, String sFormat) {
        String result = null;

        // A null timestamp gives an empty string, not null.
        if (ts == null) {
            return "";
        }
        Date d = new Date(ts.getTime());
        result = toString(d, sFormat);
        return result;
    }

    /**
     * 
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.sql.Timestamp转成String默认长格式yyyy-MM-dd
     * </p>
     * 
     * @param ts
     * @return
     */
    public static String toString(Timestamp ts) {
        return toString(ts, DEFAULT_DATE_FORMAT);
    }

    /**
     * 
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.sql.Timestamp转成String
     * </p>
     * 
     * @param ts
     * @param fullFormat
     *            如果为true时返回yyyy-MM-dd HH:mm:ss,如果为false时返回yyyy-MM-dd
     * @return
     */
    public static String toString(Timestamp ts, boolean fullFormat) {
        String result = null;
        if (fullFormat) {
            result = DEFAULT_DATETIME_FORMAT_SEC;
        } else {
            result = DEFAULT_DATE_FORMAT;
        }
        return toString(ts, result);
    }

    /**
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.sql.Date转成String
     * </p>
     * 
     * @param sqldate
     *            sql时间
     * @param sFormat
     *            时间的具体格式
     * @return
     */
    public static String toString(java.sql.Date sqldate, String sFormat) {
        String result = null;

        // A null date gives an empty string, not null.
        if (sqldate == null) {
            return "";
        }
        Date d = new Date(sqldate.getTime());
        result = toString(d, sFormat);
        return result;
    }

    /**
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.sql.Date转成String,默认格式yyyy-MM-dd
     * </p>
     * 
     * @param sqldate
     * @return
     */
    public static String toString(java.sql.Date sqldate) {
        return toString(sqldate, DEFAULT_DATE_FORMAT);
    }

    /**
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.util.Date转换成String
     * </p>
     * 
     * @param d
     * @param sFormat
     * @return
     */
    public static String toString(Date d, String sFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(sFormat);
        return formatter.format(d);
    }

    /**
     * <p>
     * Method: toString
     * </p>
     * 
     * <p>
     * Description: java.util.Date转换成String，默认格式yyyy-MM-dd
     * </p>
     * 
     * @param d
     * @return
     */
    public static String toString(Date d) {
        return toString(d, DEFAULT_DATE_FORMAT);
    }

    /**
     * 
     * <p>
     * Method: parseDate
     * </p>
     * 
     * <p>
     * Description: 按照某种格式字符串转换成时间
     * </p>
     * 
     * @param sDate
     * @param sFormat
     * @return
     * @throws ParseException
     */
    public static Date parseDate(String sDate, String sFormat)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(sFormat);
        return formatter.parse(sDate);
    }

    /**
     * <p>
     * Method: parseTimestamp
     * </p>
     * 
     * <p>
     * Description: 解析字符串
     * </p>
     * 
     * @param sDate
     *            ：日期字符串，格式由sFormat指定
     * @param sFormat
     * @return
     */
    public static Timestamp parseTimestamp(String sDate, String sFormat)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(sFormat);
        Date utildate = formatter.parse(sDate);
        return new Timestamp(utildate.getTime());
    }

    /**
     * <p>
     * Method: getCurDate
     * </p>
     * 
     * <p>
     * Description: 取当前的日期时间，Date类型
     * </p>
     * 
     * @return
     */
    public static Date getCurDate() {
        return new Date();
    }

    /**
     * <p>
     * Method: getCurTimestamp
     * </p>
     * 
     * <p>
     * Description: 取当前的日期时间Timestamp型
     * </p>
     * 
     * @return
     */
    public static Timestamp getCurTimestamp() {
        Date today = new Date();
        return new Timestamp(today.getTime());
    }

    /**
     * <p>
     * Method: getCurDate
     * </p>
     * 
     * <p>
     * Description: 返回当前的时间
     * </p>
     * 
     * @param format
     * @return
     * @throws Exception
     */
    public static Date getCurDate(String format) throws Exception {
        // Formatting and reparsing cut the current time to the format's precision, so "yyyy-MM-dd"
        // yields midnight today.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String strCurDate = toString(new Date(), format);
        return formatter.parse(strCurDate);
    }

    /**
     * <p>
     * Method: getInterval
     * </p>
     * 
     * <p>
     * Description: 按指定的日期字段取两个日期之间的差值
     * </p>
     * 
     * @param field
     *            日期字段
     * @param date1
     *            第一个日期
     * @param date2
     *            第二个日期
     * @return 返回两个日期之间差值
     * @throws Exception
     */
    public static long getInterval(Date date1, Date date2, String field)
            throws Exception {
        // With either date null the result is 0 and field is never read.
        long interval = 0;

        if (date1 == null || date2 == null) {
            return 0;
        }
        for (;;) {
            // Seconds from date2 to date1, negative when date1 is earlier. DAY gives whole days,
            // but HOUR, MINUTE and SECOND give only the leftover part, not totals. Example: 90061
            // s is 1 for each of DAY, HOUR, MINUTE and SECOND. Any other field gives 0. The loop
            // body runs exactly once.
            long between = (date1.getTime() - date2.getTime()) / 1000;// 除以1000是为了转换成秒
            String tempField = field.toUpperCase();
            if (tempField.equals(DEFAULT_DATE)) {
                interval = between / (24 * 3600); // 转换为天
            } else if (tempField.equals(DEFAULT_HOUR)) {
                interval = between % (24 * 3600) / (3600); // 转换为小时
            } else if (tempField.equals(DEFAULT_MINUTE)) {
                interval = between % (3600) / (60); // 转换为分
            } else if (tempField.equals(DEFAULT_SECOND)) {
                interval = between % (60); // 转换为秒
            }
            break;
        }
        return interval;
    }

    /**
     * <p>
     * Method: getFirstDayOfMonth
     * </p>
     * 
     * <p>
     * Description: 取取当前时间所在月第一天的时间
     * </p>
     * 
     * @return
     * @throws Exception
     */
    public static String getFirstDayOfMonth() throws Exception {
        Calendar cal = Calendar.getInstance();

        // The cast holds only while the default Calendar is Gregorian.
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        gc.setTime(cal.getTime());
        gc.set(gc.DAY_OF_MONTH, 1);
        return formatter.format(gc.getTime());
    }

    /**
     * <p>
     * Method: getLastDayOfMonth
     * </p>
     * 
     * <p>
     * Description: 取当前时间所在月最后一天的时间
     * </p>
     * 
     * @return
     * @throws Exception
     */
    public static String getLastDayOfMonth() throws Exception {
        Calendar cal = Calendar.getInstance();
        // 取得实际月份里的最大天数，根据当前所在月份取得本月份的总天数
        int maxDate = cal.getActualMaximum(GregorianCalendar.DATE);

        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        gc.setTime(cal.getTime());
        gc.set(gc.DAY_OF_MONTH, maxDate);
        return formatter.format(gc.getTime());
    }

    /**
     * <p>
     * Method: formateDateTime
     * </p>
     * 
     * <p>
     * Description: 根据传入的格式，返回格式化后的时间串
     * </p>
     * 
     * @param d
     *            时间类型
     * @param dateFormat
     *            日期的格式
     * @return 格式化后的时间串
     */
    public static String formateDateTime(Date d, String dateFormat) {
        String result = "";
        // When Validators.isEmpty reports the format empty, the result is an empty string and d is
        // not formatted.
        if (Validators.isEmpty(dateFormat)) {
            return result;
        }
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        result = format.format(d);
        return result;
    }

    public static Date getNowDate() {
        return calendar.getTime();
    }
}

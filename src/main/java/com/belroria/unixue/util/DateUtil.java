/*
 * Formats and compares times for display. Second-based timestamps go through fromSecond. Every
 * string comes from format, which builds a new SimpleDateFormat with Locale.CHINA on each call and
 * returns an empty string for a null Date. Day-level helpers use the default time zone: todayBegin
 * anchors today's range, dayIndex counts calendar days, and getState and isLongTime compare
 * against the current clock.
 */
package com.belroria.unixue.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类。服务器给的时间都是秒级时间戳（如 1465984885），名字里带 MilliSecond 的方法才按毫秒算。
 */
public class DateUtil {

    public static final String PATTERN_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_YMD = "yyyy-MM-dd";
    public static final String PATTERN_HM = "HH:mm";
    public static final String PATTERN_MONTH_DAY = "M月d日";

    /**
     * 截止时间离现在超过这么多年，就算“长期有效”
     */
    public static final int LONG_TIME_YEARS = 10;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 and Saturday
     * as 7.
     */
    private static final String[] WEEK_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(Date date, String pattern) {
        if (date == null)
            return "";
        // Building a fresh formatter on each call means no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date fromSecond(long second) {
        // Seconds are scaled to the milliseconds Date expects, for example 1465984885 →
        // 1465984885000.
        return new Date(second * 1000L);
    }

    /**
     * 当前时间的 Calendar
     */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    public static Date getNow() {
        return new Date();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getString(Date date) {
        return format(date, PATTERN_FULL);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd HH:mm:ss
     */
    public static String getString(long second) {
        return format(fromSecond(second), PATTERN_FULL);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd HH:mm:ss
     */
    public static String getStringBysecond(long second) {
        return getString(second);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd HH:mm（精确到时分）
     */
    public static String getFormateToHour(long second) {
        return format(fromSecond(second), PATTERN_YMDHM);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getYMDHMString(Date date) {
        return format(date, PATTERN_YMDHM);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getStringYMD(Date date) {
        return format(date, PATTERN_YMD);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd
     */
    public static String getYMDBysecond(long second) {
        return format(fromSecond(second), PATTERN_YMD);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd
     */
    public static String getYearMonthDay(long second) {
        return getYMDBysecond(second);
    }

    /**
     * 秒级时间戳 → HH:mm
     */
    public static String getHMBysecond(long second) {
        return format(fromSecond(second), PATTERN_HM);
    }

    /**
     * 秒级时间戳 → 月日，如 "6月3日"
     */
    public static String getMonthDate(long second) {
        return format(fromSecond(second), PATTERN_MONTH_DAY);
    }

    /**
     * 毫秒时长 → HH:mm:ss，如 3723000 → "01:02:03"；负数按 0 算
     */
    public static String getHmsFromMilliSecond(long milliSecond) {
        // Integer division drops leftover milliseconds, so 1999 gives "00:00:01". Hours are not
        // capped at 24, so 90000000 gives "25:00:00".
        long totalSeconds = Math.max(0, milliSecond) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 星期几，如 "星期一"
     */
    public static String getWeekCn(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // A null date throws at setTime.
        return WEEK_CN[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar todayBegin() {
        Calendar c = Calendar.getInstance();
        // Clearing the time fields after getInstance gives local midnight of the current day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * 今天 0 点再加 offsetSecond 秒的时刻
     */
    public static Date getDateFromTodayBegin(int offsetSecond) {
        // The 1000L makes the product a long; an int multiply would overflow for offsets beyond
        // about 24.8 days. For example, 3600 gives today at 01:00.
        return new Date(todayBegin().getTimeInMillis() + offsetSecond * 1000L);
    }

    /**
     * 今天结束（明天 0 点）的秒级时间戳再加 offsetSecond 秒
     */
    public static long getDateFromTodayEnd(int offsetSecond) {
        Calendar c = todayBegin();
        // add rolls across month and year ends, for example from 31 Dec to 1 Jan. An offset of -1
        // gives the last second of today.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000 + offsetSecond;
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // YEAR together with DAY_OF_YEAR identifies a local date in the default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * date 比 base 晚几天（按日历日算，早则为负），如 date 是后天、base 是今天 → 2
     */
    public static int getDayOffset(Date date, Date base) {
        // Counts whole dates, not elapsed time: a date at 00:10 on the day after a base at 23:50
        // gives 1, even though they are only 20 minutes apart.
        return (int) (dayIndex(date) - dayIndex(base));
    }

    /**
     * 本地日期（年月日）在 UTC 日历上的天序号，相减即相差的日历日，不受夏令时影响
     */
    private static long dayIndex(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        // clear() zeroes the time fields, so each date maps to a UTC midnight that divides evenly
        // by 86400000.
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / 86400000L;
    }

    /**
     * 秒级截止时间离现在是否已有 LONG_TIME_YEARS 年以上（即“长期有效”）
     */
    public static boolean isLongTime(long second) {
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, LONG_TIME_YEARS);
        // The comparison is inclusive, so a deadline exactly LONG_TIME_YEARS calendar years from
        // now counts as long-term.
        return second * 1000L >= limit.getTimeInMillis();
    }

    /**
     * 直播状态：开始前 "未开始"，进行中 "直播中"，结束后 "已结束"（秒级时间戳）
     */
    public static String getState(long startSecond, long endSecond) {
        long now = System.currentTimeMillis() / 1000;
        // At the boundaries, now == startSecond already gives "直播中", and now == endSecond gives
        // "已结束".
        if (now < startSecond)
            return "未开始";
        if (now < endSecond)
            return "直播中";
        return "已结束";
    }
}

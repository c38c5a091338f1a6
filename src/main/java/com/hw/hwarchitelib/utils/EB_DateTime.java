/*
 * Static date helpers built on Calendar and SimpleDateFormat, working in the device's default time
 * zone and locale. Day arithmetic goes through dayStart, which cuts a time down to local midnight.
 * Week ranges go through thisWeekMonday, so a week runs from Monday to Sunday. The text converters
 * parse with one pattern and format with another, and return null where parsing fails. Each call
 * makes its own formatter, so no formatter is shared between threads.
 */
package com.hw.hwarchitelib.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 日期时间工具
 */

public class EB_DateTime {

    /**
     * 两个日期相差的自然天数（stop的日期减now的日期），stop已过去时为负数
     */
    public static int getDayCount(Date now, Date stop) {
        // Both ends are cut to midnight first, so only the calendar day counts: 23:59 and 00:01 on
        // the next day differ by 1, not 0.
        long diff = dayStart(stop).getTime() - dayStart(now).getTime();
        // Rounding absorbs days that are not 24 hours long under daylight saving: a 23-hour gap
        // gives about 0.96 and still counts as 1.
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 按格式返回当前时间
     */
    public static String getCurDateTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "MM-dd HH:mm"，无法解析时返回null
     */
    public static String getShortDateTime(String dateTime) {
        try {
            // This parse is lenient, so out-of-range fields roll over and any text after the
            // seconds is ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 校验 "MM-dd HH:mm"，补上当前年份后返回 "yyyy-MM-dd HH:mm:ss"，不合法时返回null
     */
    public static String verificationShortDateTimeByPre(String shortDateTime) {
        if (shortDateTime == null) {
            return null;
        }
        // Prefixing the current year turns "MM-dd HH:mm" into "yyyy-MM-dd HH:mm", so the result
        // always carries this year.
        String full = Calendar.getInstance().get(Calendar.YEAR) + "-" + shortDateTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Non-lenient parsing rejects a month of 13 or a minute of 60 instead of rolling them
        // over.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(full, pos);
        // The position check rejects trailing text, such as seconds after the minutes, which parse
        // would otherwise ignore; the output therefore always ends in ":00".
        if (date == null || pos.getIndex() != full.length()) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 上一周的起止时间，按格式返回 {周一 00:00:00, 周日 23:59:59}
     */
    public static String[] getLastWeekPeriod(Date date, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(thisWeekMonday(date));
        // Seven days back from this week's Monday is last week's Monday, still at 00:00:00.000
        // because of dayStart.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        Date monday = cal.getTime();
        // Six days on lands on that Sunday; milliseconds stay 0, so the end is 23:59:59.000.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        Date sunday = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return new String[]{sdf.format(monday), sdf.format(sunday)};
    }

    /**
     * "yyyy-MM-dd" 当天的开始 "yyyy-MM-dd 00:00:00"，无法解析时返回null
     */
    public static String getDateStartString(String date) {
        String day = formatDay(date);
        return day == null ? null : day + " 00:00:00";
    }

    /**
     * "yyyy-MM-dd" 当天的结束 "yyyy-MM-dd 23:59:59"，无法解析时返回null
     */
    public static String getDateEndString(String date) {
        String day = formatDay(date);
        return day == null ? null : day + " 23:59:59";
    }

    /**
     * 日期加减天数
     */
    public static Date dayAdd(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * 本周一的日期
     */
    public static String getThisWeekMonday(String pattern) {
        return new SimpleDateFormat(pattern).format(thisWeekMonday(new Date()));
    }

    /**
     * 本月第一天 "yyyy-MM-dd"
     */
    public static String getFirstDayByMonth() {
        Calendar cal = Calendar.getInstance();
        // Only the day field changes, so the month and year stay the current ones.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    private static Date dayStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static Date thisWeekMonday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dayStart(date));
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so a Wednesday (4) steps back 2 days and
        // a Sunday steps back 6 to the Monday before it.
        int back = (dayOfWeek == Calendar.SUNDAY) ? 6 : dayOfWeek - Calendar.MONDAY;
        cal.add(Calendar.DAY_OF_MONTH, -back);
        return cal.getTime();
    }

    private static String formatDay(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing and then formatting normalizes the text: a one-digit month or day comes back
            // padded, and the lenient parse rolls a month of 13 into the next year. A null input
            // throws NullPointerException from trim, and that exception is not caught.
            return sdf.format(sdf.parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }
}

/*
 * Formats millisecond times into fixed China-locale patterns and parses time text back into
 * milliseconds. Each call builds its own SimpleDateFormat, so no formatter is shared between
 * threads. getTime(String) is the shared parser; getDate builds on it and falls back to the
 * current time.
 */
package com.fentato.job.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化和解析
 */
public class DateUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 当前时间，用作文件名
     */
    public static String getCurrentTime() {
        return format("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    /**
     * 日期文字（见 getTime）转成 Calendar，解析不了时为今天
     */
    public static Calendar getDate(String date) {
        Calendar calendar = Calendar.getInstance();
        long time = getTime(date);
        // A result of 0 is read as a failure, so text that parses to the epoch itself, such as
        // "0", also falls back to now.
        if (time != 0) {
            calendar.setTimeInMillis(time);
        } else {
            L.i("DateUtil.getDate: " + date);
        }
        return calendar;
    }

    /** 毫秒转 yyyy-MM-dd HH:mm */
    public static String getFormatTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 毫秒转 yyyy-MM-dd HH:mm:ss */
    public static String getFormatTimeS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static long getTime(long time) {
        return time;
    }

    /**
     * 时间文字转毫秒：可以是毫秒数，或 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd；解析不了为 0
     */
    public static long getTime(String time) {
        if (time == null) {
            return 0;
        }
        time = time.trim();
        // Text made only of digits is read directly as epoch milliseconds.
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        // Tries the longest pattern first because parse ignores trailing text. If yyyy-MM-dd came
        // first, it would accept "2020-01-02 10:30" and drop the time.
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}

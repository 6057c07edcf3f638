/*
 * Turns millisecond timestamps, or date strings, into short Chinese display labels. chatFormat
 * places a time against today's midnight in the default time zone. It then prints bare clock time
 * for today, 前天, 昨天, 明天 or 后天 with the clock time, a count of days, or a month-day or full date.
 * format instead measures elapsed time from the current clock and falls back to month and day
 * after a day; format(String) parses text first and hands the millisecond value to it. The get*
 * helpers build a new SimpleDateFormat on each call, so no formatter state is shared.
 */
package com.fentato.job.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 把日期转化成微信那种形式
 */
public class RelativeDateUtil {

    private static final long ONE_MINUTE = 1000 * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    private static final long ONE_WEEK = ONE_DAY * 7;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";
    /**
     * 将定义的日期 格式化为 微信的那种
     */
    public static String chatFormat(final Long mdate) {
        // A null argument fails here with NullPointerException on unboxing; m is the Date that
        // every branch formats.
        Date m = new Date(mdate);
        long now = new Date().getTime();
        long time = mdate;

        Calendar argCal = Calendar.getInstance();
        argCal.setTime(new Date(time));
        // 参考的日期: 今天零点
        Calendar ref = Calendar.getInstance();
        ref.set(Calendar.HOUR_OF_DAY, 0);
        ref.set(Calendar.MINUTE, 0);
        ref.set(Calendar.SECOND, 0);
        ref.set(Calendar.MILLISECOND, 0);
        // nowTime holds the argument's instant, not the current clock; every branch below compares
        // it with today's midnight, refTime.
        long nowTime = argCal.getTimeInMillis();
        long refTime = ref.getTimeInMillis();

        // The boundaries before midnight lie 15, 2 and 1 days back, so a time 16 days before
        // midnight takes the date branch while one 14 days back still gets a day count.
        long fourteenDaysAgo = refTime - 1000 * 60 * 60 * 24 * 15;
        long threeDaysAgo = refTime - 1000 * 60 * 60 * 24 * 2;
        long twoDaysAgo = refTime - 1000 * 60 * 60 * 24;
        long oneDaysAgo = refTime;


        long twoDaysLater = refTime + 1000 * 60 * 60 * 6;
        long threeDaysLater = refTime + 1000 * 60 * 60 * 12;
        long fourDaysLater = refTime + 1000 * 60 * 60 * 18;
        long fiveDaysLater = refTime + 1000 * 60 * 60 * 24;
        long sixDaysLater = refTime + 1000 * 60 * 60 * 24 * 2;
        long sevenDaysLater = refTime + 1000 * 60 * 60 * 24 * 3;

        // Older than 15 days before midnight: the year is dropped only when it equals the current
        // year.
        if (nowTime < fourteenDaysAgo) {
            if (argCal.get(Calendar.YEAR) == ref.get(Calendar.YEAR)) { // 是同一年 显示为月日
                return getDate(m);
            } else {
                return getDateOneYear(m);
            }

        } else if (nowTime < threeDaysAgo) {
            // Counts calendar days before today, rounding up from today's midnight. A time 3.5 days
            // before midnight gives "4天前", and this branch yields 3 to 15.
            return ((refTime  - nowTime + 86400000L - 1) / 86400000L) + "天前";
        } else if (nowTime < twoDaysAgo) {
            return "前天 "+getTime(m);
        } else if (nowTime < oneDaysAgo ) {
            return "昨天 " + getTime(m);
        } else if (nowTime < twoDaysLater) {
            return "" +getTime(m);
        } else if (nowTime < threeDaysLater) {
            return "" +getTime(m);
        } else if (nowTime < fourDaysLater) {
            return "" +getTime(m);
        } else if (nowTime < fiveDaysLater ) {
            return "" +getTime(m);
        } else if (nowTime < sixDaysLater) {
            return "明天 " +getTime(m);
        } else if (nowTime < sevenDaysLater) {
            return "后天 " +getTime(m);
        } else {
            // Anything from three days after midnight onward, however far ahead, prints the full
            // date with year.
            return getDateOneYear(m);
        }



    }


    public static String format(final Long mdate) {

        // A future timestamp makes delta negative, so it lands in the seconds branch and prints
        // 1秒前, as does any delta under one second.
        long delta = new Date().getTime() - mdate;
        if (delta < 1L * ONE_MINUTE) {
            // 秒
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }

        // Between 45 and 60 minutes toHours gives 0, which the guard raises to 1, so a 50-minute
        // delta prints 1小时前 and 23h59m prints 23小时前.
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }

        // A day or more back prints an unpadded month and a two-digit day with no year, even for
        // an earlier year.
        Date date = new Date(mdate);
        return new SimpleDateFormat("M月dd日").format(date);


    }

    public static String format(String mdate) {

        // The single m and s letters still parse two-digit minutes and seconds, so both 5 and 05
        // are accepted.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        Date m = null;
        try {
            m = format.parse(mdate);
        } catch (ParseException e) {
            // An unparseable string prints its stack trace and yields an empty label instead of
            // throwing.
            e.printStackTrace();
            return "";
        }

        return format(m.getTime());
    }

    /**
     * Each unit helper divides the next smaller unit with truncation, so 90,000 ms is 90 seconds
     * and 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }


    public static String getBaseDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:00", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String getDateOneYear(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String getDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return simpleDateFormat.format(date);
    }
    public static String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }



    /**
     * The index follows Calendar.DAY_OF_WEEK numbering, where 1 gives 周日; 7 and any value outside
     * 1 to 6, such as 0 or 8, reach default and give 周六.
     */
    public static String getWeek(int index){
        String week = "";
        switch (index){
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            default:
                week = "周六";
                break;

        }
        return week;
    }
}

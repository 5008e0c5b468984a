/*
 * Static helpers that convert between epoch values, date strings and Date objects, and compare
 * times with the current clock. Mind the units: getdateFormat, getdateFormatByMD and
 * getDateTimeFormat take seconds and multiply by 1000, while the parsers, formatDuring and the
 * Date helpers work in milliseconds. Everything uses the device's default time zone except the
 * two-argument format2time.
 */
package com.alrovio.hb.tools;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeTools {
    public static String getdateFormat(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeStamp * 1000);
        return sdf.format(date);
    }

    /**
     * Parses in the fixed zone Etc/GMT-8, which in tz naming means UTC+8, and returns epoch
     * milliseconds, or -1 if the text does not parse.
     */
    public static long format2time(String pattern,String time) {
        long time2=-1;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("Etc/GMT-8"));
        try {

            time2 = sdf.parse(time).getTime();
        } catch (Exception ex) {}
        return time2;
    }


    public static String getdateFormatByMD(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Date date = new Date(timeStamp * 1000);
        return sdf.format(date);
    }

    /**
     * If the text is not a number, it is returned unchanged; a null input gives the string 'null'.
     */
    public static String getdateFormat(String timeStamp) {
        try {
            return getdateFormat(Long.parseLong(timeStamp));
        } catch (Exception ex) {
            return timeStamp + "";
        }
    }

    public static long format2time(String time) {
        long time2=-1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {

            time2 = sdf.parse(time).getTime();
        } catch (Exception ex) {}
        return time2;
    }

    public static String getDateTimeFormat(String timeStamp) {
        try {
            return getDateTimeFormat(Long.parseLong(timeStamp));
        } catch (Exception ex) {
            return timeStamp + "";
        }
    }

    public static String getDateTimeFormat(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp * 1000);
        return sdf.format(date);
    }

    /**
     * 判断某个时间是否晚于今天
     */
    public static boolean isAfterDate(int year, int month, int date) {
        // The month is Calendar's zero-based month (0 is January), and the clock time stays at
        // now. Passing today's date therefore yields false, and tomorrow's yields true.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        return calendar.getTime().getTime() > System.currentTimeMillis();
    }

    public static String formatDuring(long mss) {
        // Each part is truncated, so 90061000 ms gives '1,1,1,1,'; a negative span gives negative
        // parts.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + "," + hours + "," + minutes + "," + seconds + ",";
    }

    public static boolean isContrastDayTime(long targetTime,int day) {
        boolean is = false;
        try {
            // True when fewer than day whole days remain until targetTime, in milliseconds. 23
            // hours left counts as 0 days, and a time already past gives 0 or less, so both pass
            // when day is 1.
            List<String> ls = Arrays.asList(TimeTools.formatDuring(targetTime - TimeTools.getCurTimeLong()).split(","));
            if (Integer.parseInt(ls.get(0)) < day) is = true;
        } catch (Exception ex) {}
        return is;
    }

    public static String formatDuring(Date date1, Date date2) {
        long diff = date2.getTime() - date1.getTime();
        return formatDuring(diff);
    }

    public static Date getLongToDate(long dateLong) {
        Date date = new Date(dateLong);
        return date;
    }

    public static String getDateToString(Date date, String fomat) {
        SimpleDateFormat sdf = new SimpleDateFormat(fomat);
        return sdf.format(date);
    }

    public static String getLongToString(long dateLong, String fomat) {
        Date date = new Date(dateLong);
        SimpleDateFormat sdf = new SimpleDateFormat(fomat);
        return sdf.format(date);
    }

    /**
     * Text that does not match the pattern returns the current time instead of failing.
     */
    public static Date getStringToDate(String date, String fomat) {
        SimpleDateFormat sdf = new SimpleDateFormat(fomat);
        Date d = new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static long getCurTimeLong() {
        long l = System.currentTimeMillis();
        return l;
    }

    // 日期是否早于当前时间加240天
    public static boolean isGoodsSoon(String produceDate) {
        // Empty or unparsable dates give false.
        if (TextUtils.isEmpty(produceDate)) return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
           long d = sdf.parse(produceDate).getTime();
           // The trailing long literal makes the last multiplication long: 8*30*24*60*60 is
           // 20,736,000, and times 1000 gives 20,736,000,000 ms, which would overflow int.
           long soon = System.currentTimeMillis() + 8 * 30 * 24 * 60 * 60 * 1000l;
           if(d < soon) return true;
        } catch (Exception ex) {
        }
        return false;
    }

    //转long类型
    public static long getStringToLong(String date, String fomat) {
        SimpleDateFormat sdf = new SimpleDateFormat(fomat);
        Date d = new Date();
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }
}

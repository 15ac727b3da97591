/*
 * Converts between date strings, timestamps and display text, and formats play time. formatParse
 * and getCurrentHour build their own formatters per call. getPrettyTime reuses one static
 * formatter in the default pattern. All of them use the device's default time zone.
 */
package com.tencent.mstory2gamer.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static SimpleDateFormat sdf = new SimpleDateFormat(PATTERN);
    /**
     * 根据时间格式得到字符串转成时间戳
     *
     * @param time 时间
     * @return
     */
    public static Long formatParse(String time, String pattern) {
        Date date = null;
        Long times = null;
        //如果没有指定时间格式用默认的时间格式
        if (StringUtils.isEmpty(pattern))
            pattern = PATTERN;
        // The pattern falls back to PATTERN when StringUtils reports it empty.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        //将字符串转成时间戳
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            times = date.getTime();
        }
        // Null when the text does not match the pattern, otherwise milliseconds since the epoch.
        return times;
    }

    /**
     * 获取当前小时
     *
     * @return
     */
    public static String getCurrentHour() {
        String hour = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH");
            Date curDate = new Date(System.currentTimeMillis());
            hour = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * 获取游戏时长
     *
     * @param time
     * @return
     */
    public static String getPalyTime(String time) {
        int day = 0;
        // Starts at 1, so null or unparseable input still yields "1小时".
        int hour = 1;
        int min = 0;

        if (time != null) {
            try {
                int intTime = Integer.parseInt(time);
                // The input is treated as minutes and rounded up to whole hours. Values under 60
                // keep the 1-hour start. Example: "90" gives 1 h 30 min, rounded to "2小时".
                if (intTime >= 60) {
                    hour = intTime / 60;
                    min = intTime % 60;
                    if (min > 0) {
                        hour += 1;
                    }
                }

                // Example: "1500" gives 25 hours, so day 1 and hour 1, which prints "1天1小时".
                // "1440" gives 24 hours, so day 1 and hour 0, which prints "1天".
                if (hour >= 24) {
                    day = hour / 24;
                    hour = hour % 24;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (day == 0 ? "" : day + "天") + (hour == 0 ? "" : hour + "小时");
    }

    /**
     * 获取美观的时间格式
     *
     * @param time
     * @return
     */
    public static String getPrettyTime(long time){
        // Uses the static formatter with the default "yyyy-MM-dd HH:mm:ss" pattern.
        return sdf.format(new Date(time));
    }
}

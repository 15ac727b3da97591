package com.tencent.mstory2gamer.utils;

import java.util.Calendar;

/**
 * Chinese zodiac, star sign and age from a birthday.
 */
public class Year {

    public static final String[] constellationArr = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** First day of each sign, by month: the sign of constellationArr[i] starts in month i+1. */
    private static final int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static final String[] zodiacArr = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};

    /**
     * The zodiac animal of a year, e.g. 1990 gives "马".
     */
    public static String getYear(int year) {
        return zodiacArr[((year % 12) + 12) % 12];
    }

    /**
     * The star sign of a day, month 1-12.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = day < constellationEdgeDay[month - 1] ? month - 2 : month - 1;
        return constellationArr[(index + 12) % 12];
    }

    /**
     * Whole years since a birthday written "yyyy-M-d"; 0 when it cannot be read.
     */
    public static int getAgeFromString(String birthday) {
        if (StringUtils.isEmpty(birthday)) {
            return 0;
        }
        String[] parts = birthday.trim().split("-");
        try {
            int year = Integer.parseInt(parts[0]);
            int month = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
            int day = parts.length > 2 ? Integer.parseInt(parts[2]) : 1;
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

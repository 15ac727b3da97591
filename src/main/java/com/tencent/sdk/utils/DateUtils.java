/*
 * Formats, parses and compares date-time strings and epoch milliseconds with SimpleDateFormat and
 * Calendar in the default time zone. Most conversions swallow parse errors and return a fallback
 * (empty string, 0, or the input unchanged) rather than throwing. showTime and showShortTime turn
 * stored "yyyy-MM-dd HH:mm:ss" strings into short labels relative to the current clock.
 */
package com.tencent.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	public static final String COMMON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String COMMON_DATE_FORMAT2 = "yyyy-MM-dd HH:mm";
	public static final String YMD_DATE_FORMAT = "yyyy-MM-dd";
	public static final String DIARY_DATE_FORMAT = "yyyy年MM月dd日";
	public static final String TAG = "DateUtils";
	public static final String HOUR_MINUTE_SECOND = "HH:mm:ss";
	public static final String SCIENCETIMER_DATE_FORMAT = "MM-dd HH:mm";
	public static final long TIME_UNIT_DAY = 24 * 60 * 60;
	public static final long TIME_UNIT_HOUR = 60 * 60;
	public static final long TIME_UNIT_MINUTE = 60;
	public static final long TIME_UNIT_SECOND = 1000;

	/**
	 * Returns 1 when date2 is later, 0 when equal and -1 when earlier, so for example (1000, 2000)
	 * gives 1.
	 */
	public static int compareDate(long date1, long date2) {
		int flag = 0;
		if (date2 > date1)
			flag = 1;
		else if (date2 == date1)
			flag = 0;
		else
			flag = -1;
		return flag;
	}

	/**
	 * An unparseable string becomes 0 through covertDate2Long, so it compares as the epoch instead
	 * of raising an error.
	 */
	public static int compareDate(String date1, String date2) {
		return compareDate(covertDate2Long(COMMON_DATE_FORMAT, date1),
				covertDate2Long(COMMON_DATE_FORMAT, date2));
	}

	public static String convertBirthDate2String(String date) {
		return convertDate2String(COMMON_DATE_FORMAT, YMD_DATE_FORMAT, date);
	}

	public static String convertDate2String(String format, long dateLong) {
		String result = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
			result = sdf.format(new Date(dateLong));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String convertDate2String(String strformat, String newFormat,
			String dateString) {
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat(strformat, Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat,Locale.CHINA);
		try {
			Date date = sdf.parse(dateString);
			result = sdf2.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If formatting failed and left the result empty, the caller gets the original string back
		// unchanged.
		return (BeanUtils.isEmpty(result) ? dateString : result);
	}

	public static String convertPHPDate2String(String format, String phpDate) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		// Appending "000" turns a seconds timestamp into milliseconds, e.g. "1700000000" becomes
		// 1700000000000; non-numeric input throws NumberFormatException.
		return sdf.format(new Date(Long.parseLong(phpDate + "000")));
	}

	/**
	 * Returns 0 when the string cannot be parsed.
	 */
	public static long covertDate2Long(String simpleDateFormat, String str) {
		long result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat,Locale.CHINA);
		try {
			Date date = sdf.parse(str);
			result = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String createDiaryTitle() {
		return convertDate2String(DIARY_DATE_FORMAT,
				System.currentTimeMillis());
	}

	public static int getDaysByMonth(int month) {
		Calendar c = Calendar.getInstance();
		// Uses the current year, so February's length depends on whether this year is a leap year.
		c.set(Calendar.YEAR, c.get(Calendar.YEAR));
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DATE, 1);
		// Rolling DATE back from day 1 wraps to the last day of the same month without changing
		// the month, so the result is that month's length; month 2 in a leap year gives 29.
		c.roll(Calendar.DATE, -1);
		int maxDate = c.get(Calendar.DATE);
		return maxDate;

	}

	public static int getDaysByYearMonth(int year, int month) {
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	public static Date getDiaryDate() {
		return Calendar.getInstance().getTime();
	}

	public static String getNowHour() {
		return convertDate2String(HOUR_MINUTE_SECOND,
				System.currentTimeMillis());
	}

	public static String getNowTime() {
		return convertDate2String(COMMON_DATE_FORMAT,
				System.currentTimeMillis());
	}

	public static long getNowTimeLong() {
		return System.currentTimeMillis();
	}

	public static String getScienceTimerTime(String format, String time) {
		return convertDate2String(format, SCIENCETIMER_DATE_FORMAT, time);
	}

	public static boolean isToday(Long nowtime) {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		Calendar tempTime = Calendar.getInstance();
		tempTime.setTime(new Date(nowtime));
		int yearNow = tempTime.get(Calendar.YEAR);
		int yearPara = now.get(Calendar.YEAR);
		int daysNow = tempTime.get(Calendar.DAY_OF_YEAR);
		int daysPara = now.get(Calendar.DAY_OF_YEAR);
		// Year and day-of-year must both match, so the same calendar date in another year is not
		// today.
		return yearNow == yearPara && (daysNow - daysPara) == 0;
	}

	public static void main(String[] args) {

	}

	public static String showShortTime(String time) {
		Calendar now = null;
		String str = time;
		if (StringUtils.isNotEmpty(time)) {
			now = Calendar.getInstance();
			now.setTime(new Date(System.currentTimeMillis()));
			int yearNow = now.get(Calendar.YEAR);
			Date recordDate;
			SimpleDateFormat sdf;
			try {
				recordDate = (new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss")).parse(time);
				Calendar tempTime = Calendar.getInstance();
				tempTime.setTime(recordDate);
				int yearPara = tempTime.get(Calendar.YEAR);
				// Same-year records drop the year, as in "03-05 14:30"; other years keep it. A
				// parse failure returns the input unchanged.
				if (yearNow == yearPara) {
					sdf = new SimpleDateFormat("MM-dd HH:mm");
					str = sdf.format(recordDate);
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					str = sdf.format(recordDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			str = "";
		}
		return str;
	}

	public static String showTime(String time) {
		Calendar now = null;
		Calendar yesterday = null;
		String str = time;
		if (StringUtils.isNotEmpty(time)) {
			now = Calendar.getInstance();
			yesterday = Calendar.getInstance();

			now.setTime(new Date(System.currentTimeMillis()));
			yesterday.setTime(new Date(System.currentTimeMillis()));

			yesterday.add(Calendar.DAY_OF_MONTH, -1);

			Date yesterdayDate = yesterday.getTime();

			int yearNow = now.get(Calendar.YEAR);
			int monthNow = now.get(Calendar.MONTH) + 1;
			int dayNow = now.get(Calendar.DAY_OF_MONTH);
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				String yesterdayStr = simpleDateFormat.format(yesterdayDate);

				Date recordDate = (new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss")).parse(time);
				String recordDateStr = simpleDateFormat.format(recordDate);

				Calendar tempTime = Calendar.getInstance();
				tempTime.setTime(recordDate);
				int yearPara = tempTime.get(Calendar.YEAR);
				int monthPara = tempTime.get(Calendar.MONTH) + 1;
				int dayPara = tempTime.get(Calendar.DAY_OF_MONTH);
				if (yearNow == yearPara && monthNow == monthPara
						&& dayNow == dayPara) {
					str = "今天";
				} else if (StringUtils.equals(yesterdayStr, recordDateStr)) {
					str = "昨天";
				} else {
					// Same-year dates become month and day without zero padding, e.g. "3-5"; older
					// years keep the input string, and a parse error gives "".
					if (yearNow == yearPara) {
						str = monthPara + "-" + dayPara;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				str = "";
			}
		} else {
			str = "";
		}
		return str;
	}

	public static int stringDaysBetween(String smdate, String bdate)
			throws ParseException, ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		// Despite the name, this counts whole hours, truncated toward zero: "2024-01-01 10:00" to
		// "2024-01-02 11:30" gives 25. A span too large for an int makes parseInt throw.
		long hours = (time2 - time1) / (1000 * 60 * 60);
		return Integer.parseInt(String.valueOf(hours));
	}

	public static long stringHourBetween() throws ParseException,
			ParseException {
		String smdate = getNowHour();
		// Lenient parsing reads hour 24 as midnight of the next day, so the difference is the
		// milliseconds left until midnight; at 23:00:00 it is 3600000.
		String bdate = "24:00:00";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		long mills = (time2 - time1);

		return mills;
	}

}

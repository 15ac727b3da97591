/*
 * Formats a message time given in seconds since the epoch into a short label for the chat screen
 * or the conversation list. Both methods build a Calendar for the message and step a second
 * Calendar back from today through midnight, yesterday's midnight and the first day of the year.
 * Each returns at the first boundary the message falls after. The month, day, year and yesterday
 * words come from string resources through SDKConfig.mContext.
 */
package com.tencent.mstory2gamer.utils.im;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.config.SDKConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 用于聊天界面各种消息显示时间
     */
    public static String getChatTimeStr(long seconds) {
        // Zero means no time, so the label is empty.
        String time = "";
        if (seconds == 0) {
            return time;
        }

        Calendar messageTime = Calendar.getInstance();
        // Seconds are scaled to milliseconds; the default time zone and locale apply to the
        // formatting.
        messageTime.setTimeInMillis(seconds * 1000);
        Date d = messageTime.getTime();

        Calendar cur = Calendar.getInstance();
        // A message stamped later than now skips to the last branch, which shows the date only,
        // with no time of day.
        if (cur.after(messageTime)) {
            SimpleDateFormat simpleDateFormat;
            // 把小时设置为0
            cur.set(Calendar.HOUR_OF_DAY, 0);
            cur.set(Calendar.MINUTE, 0);
            cur.set(Calendar.SECOND, 0);
            cur.set(Calendar.MILLISECOND, 0);
            // Example: at 10:00 on 5 March, a message at 22:00 on 4 March is not after 5 March
            // midnight but is after 4 March midnight, so it reads as yesterday 22:00.
            if (cur.before(messageTime)) {
                // 在当天
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                return simpleDateFormat.format(d);
            }

            // 前推一天
            cur.add(Calendar.DATE, -1);
            if (cur.before(messageTime)) {
                // 在昨天
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                String yestoday = SDKConfig.mContext.getResources().getString(R.string.time_yesterday);
                return yestoday + " " + simpleDateFormat.format(d);
            }
            // 前推到今年的第一天
            cur.set(Calendar.DAY_OF_MONTH, 1);
            cur.set(Calendar.MONTH, Calendar.JANUARY);
            if (cur.before(messageTime)) {
                // 在今年
                simpleDateFormat = new SimpleDateFormat("M" +
                        SDKConfig.mContext.getResources().getString(R.string.time_month) + "d" +
                        SDKConfig.mContext.getResources().getString(R.string.time_day) + " HH:mm");
                return simpleDateFormat.format(d);
            }
            // Messages from earlier years get the full date with the time.
            simpleDateFormat = new SimpleDateFormat("yyyy" +
                    SDKConfig.mContext.getResources().getString(R.string.time_year) + "MM" +
                    SDKConfig.mContext.getResources().getString(R.string.time_month) + "dd" +
                    SDKConfig.mContext.getResources().getString(R.string.time_day) + " HH:mm");
            return simpleDateFormat.format(d);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy" +
                SDKConfig.mContext.getResources().getString(R.string.time_year) + "MM" +
                SDKConfig.mContext.getResources().getString(R.string.time_month) + "dd" +
                SDKConfig.mContext.getResources().getString(R.string.time_day));
        return simpleDateFormat.format(d);
    }


    /**
     * 会话列表时间显示
     * @param seconds 从 00:00:00 GMT (1970-01-01) 到现在的秒数
     */
    public static String getTimeStr(long seconds) {
        String time = "";
        SimpleDateFormat simpleDateFormat;
        if (seconds == 0) {
            return time;
        }

        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(seconds * 1000);
        Date d = messageTime.getTime();

        Calendar cur = Calendar.getInstance();

        // 如果超过了今天的 23:59, 说明在明天
        cur.set(Calendar.HOUR_OF_DAY, 23);
        cur.set(Calendar.MINUTE, 59);
        if (cur.before(messageTime)) {
            // 在明天
            simpleDateFormat = new SimpleDateFormat("yyyy" +
                    SDKConfig.mContext.getResources().getString(R.string.time_year) + "MM" +
                    SDKConfig.mContext.getResources().getString(R.string.time_month) + "dd" +
                    SDKConfig.mContext.getResources().getString(R.string.time_day));
            return simpleDateFormat.format(d);
        }

        // 把小时设置为0
        cur.set(Calendar.HOUR_OF_DAY, 0);
        cur.set(Calendar.MINUTE, 0);
        cur.set(Calendar.SECOND, 0);
        cur.set(Calendar.MILLISECOND, 0);
        if (cur.before(messageTime)) {
            // 在当天
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(d);
        }

        // 前推一天
        cur.add(Calendar.DATE, -1);
        if (cur.before(messageTime)) {
            // 在昨天
            return SDKConfig.mContext.getResources().getString(R.string.time_yesterday);
        }

        // 前推到今年的第一天
        cur.set(Calendar.DAY_OF_MONTH, 1);
        cur.set(Calendar.MONTH, Calendar.JANUARY);
        if (cur.before(messageTime)) {
            // 在今年
            simpleDateFormat = new SimpleDateFormat("M" +
                    SDKConfig.mContext.getResources().getString(R.string.time_month) + "d" +
                    SDKConfig.mContext.getResources().getString(R.string.time_day));
            return simpleDateFormat.format(d);
        }

        // 在今年之前
        simpleDateFormat = new SimpleDateFormat("yyyy" +
                SDKConfig.mContext.getResources().getString(R.string.time_year) + "MM" +
                SDKConfig.mContext.getResources().getString(R.string.time_month) + "dd" +
                SDKConfig.mContext.getResources().getString(R.string.time_day));
        return simpleDateFormat.format(d);
    }
}

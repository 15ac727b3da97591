/*
 * Turns a title, a description and a start time into a one-hour event with a ten-minute alert in
 * the device calendar, through the calendar content provider. addCalendarEvent first turns the
 * time into milliseconds with parseTime. It then looks up a calendar with findCalendar and falls
 * back to createCalendar when none is found. Next it inserts the event, and then a reminder keyed
 * by the new event's id, which it takes from the returned Uri. Failures inside the provider work
 * are caught and reported with a toast, and each call to the factory builds a fresh manager that
 * holds only the application context.
 */
package com.tencent.mstory2gamer.api.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历提醒: adds an event that a web page asks for (JS action 3) to the device calendar, with an
 * alert before it. The event goes into the first calendar found, else into a local calendar that
 * is created for the app once.
 */
public class CalendarEventManagerImpl {
    private static final String TAG = "CalendarEventManager";
    /**
     * One hour in milliseconds; DTEND is DTSTART plus this, so a start at 20:00 ends at 21:00.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000L;
    /**
     * The reminder row's alert fires this many minutes before the event starts.
     */
    private static final int REMIND_MINUTES = 10;

    private final Context mContext;

    private CalendarEventManagerImpl(Context context) {
        // Keeps the application context instead of the caller's context; only the content
        // resolver, the package name and the app label are read from it.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new instance on each call; no instance is cached or shared.
     */
    public static CalendarEventManagerImpl getCalendarEventManager(Context context) {
        return new CalendarEventManagerImpl(context);
    }

    /**
     * @param time the start, in milliseconds or seconds since 1970, or as "yyyy-MM-dd HH:mm[:ss]"
     *             or "yyyy-MM-dd"
     */
    public void addCalendarEvent(String title, String content, String time) {
        // A non-positive result, including the -1 that parseTime gives for blank or unparseable
        // text, stops here before the provider is touched.
        long start = parseTime(time);
        if (start <= 0) {
            ToastHelper.showDefaultToast("添加日历提醒失败");
            return;
        }
        try {
            ContentResolver resolver = mContext.getContentResolver();
            long calendarId = findCalendar(resolver);
            // A negative id means the query gave no cursor or no rows, so a local calendar is
            // created for this insert.
            if (calendarId < 0) {
                calendarId = createCalendar(resolver);
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, content);
            event.put(CalendarContract.Events.DTSTART, start);
            event.put(CalendarContract.Events.DTEND, start + EVENT_LENGTH);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The event's zone is the device default, the same zone SimpleDateFormat used when
            // parseTime read a text date, so the stored start matches the text the caller gave.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                ToastHelper.showDefaultToast("添加日历提醒失败");
                return;
            }
            ContentValues reminder = new ContentValues();
            // The provider answers with the new event's Uri ending in its row id; a Uri whose last
            // segment is 42 gives the reminder EVENT_ID 42.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of this insert is not inspected; the success toast below depends only on
            // the event insert having returned a Uri.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            ToastHelper.showDefaultToast("已添加日历提醒");
        } catch (Exception e) {
            // no calendar provider, or the calendar permission was refused
            VLog.e(TAG, "addCalendarEvent: " + e);
            ToastHelper.showDefaultToast("添加日历提醒失败");
        }
    }

    /**
     * Returns epoch milliseconds, or -1 for null, blank or unmatched text.
     */
    private static long parseTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return -1;
        }
        String t = time.trim();
        // All-digit input is taken as a Unix time: up to 10 digits counts as seconds, so
        // 1700000000 becomes 1700000000000 ms, while longer strings are taken as milliseconds
        // already.
        if (t.matches("\\d+")) {
            long value = Long.parseLong(t);
            return t.length() <= 10 ? value * 1000 : value;
        }
        // The patterns are tried in this order and the first that parses wins; since parse(String)
        // need not consume the whole text, a shorter pattern placed earlier would accept a longer
        // string and drop its tail, such as the time part.
        String[] formats = {DateUtils.COMMON_DATE_FORMAT, DateUtils.COMMON_DATE_FORMAT2, DateUtils.YMD_DATE_FORMAT};
        for (String format : formats) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                sdf.setLenient(false);
                return sdf.parse(t).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return -1;
    }

    /**
     * Takes the first row the provider returns in its default order, whatever its account or
     * access level; -1 means no cursor or no rows.
     */
    private long findCalendar(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            // Closed in finally so the cursor is released on both the row and the no-row paths.
            cursor.close();
        }
    }

    /**
     * Creates a local calendar named after the package and shown with the app label; returns its
     * row id, or -1 when the insert gives no Uri.
     */
    private long createCalendar(ContentResolver resolver) {
        String account = mContext.getPackageName();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString());
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Calendars can be inserted only by a caller acting as a sync adapter, which needs
        // CALLER_IS_SYNCADAPTER plus the account name and type on the Uri; these must match the
        // ACCOUNT_NAME and ACCOUNT_TYPE values put above.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}

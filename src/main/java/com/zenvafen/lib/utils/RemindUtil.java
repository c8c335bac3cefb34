package com.zenvafen.lib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the device calendar. Needs the calendar read and write permissions.
 */
public class RemindUtil {

    /**
     * Minutes before the start at which the reminder goes off.
     */
    private static final int REMIND_MINUTES = 0;

    /**
     * Adds an event with an alert reminder to the calendar of the account, creating a local
     * calendar named after the user when the account has none. Returns whether the event and its
     * reminder were written.
     */
    public static Boolean addCalendarEvent(Context context, String account, String realName,
                                           String title, String description, long startMillis, long endMillis) {
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = getCalendarId(resolver, account);
            if (calendarId < 0) {
                calendarId = addCalendarAccount(resolver, account, realName);
            }
            if (calendarId < 0) {
                return false;
            }

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            // Missing permission, no calendar provider, or an id that is not a number.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Id of the first calendar of the account, or -1.
     */
    private static long getCalendarId(ContentResolver resolver, String account) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ?",
                new String[]{account}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Creates a local calendar for the account and returns its id, or -1.
     */
    private static long addCalendarAccount(ContentResolver resolver, String account, String realName) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, realName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, realName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // A local calendar may only be created by a sync adapter of its account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendarUri = resolver.insert(uri, values);
        return calendarUri == null ? -1 : Long.parseLong(calendarUri.getLastPathSegment());
    }
}

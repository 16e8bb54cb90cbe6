/*
 * Formats millisecond times with a given pattern in the default time zone, and gives today's
 * midnight as a Calendar.
 */
package com.sydero.rentianoa.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    public static String formatTimeInMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatTimeInMillis(millis, "yyyy-MM-dd");
    }

    /** Today at 00:00. */
    public static Calendar getToday() throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar today = Calendar.getInstance();
        // Formatting and then parsing only the day drops the time of day, which leaves 00:00 of
        // today in the default time zone.
        today.setTime(day.parse(day.format(new Date())));
        return today;
    }
}

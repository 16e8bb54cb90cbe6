/*
 * Formats a Date as a year-month-day text in yyyy-MM-dd form, in the device's default time zone.
 */
package com.sydero.rentianoa.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day texts for the server. */
public class CalendarUtil {

    public static String convertDateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}

package com.sydero.rentianoa.modules.report.calender;

import java.util.Calendar;

/**
 * Calendars for the calendar's formatters.
 */
public class CalendarUtils {

    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}

/*
 * Formats a day's date as its day of month without padding, so the fifth gives "5"; a new
 * SimpleDateFormat is built on each call.
 */
package com.sydero.rentianoa.modules.report.calender.format;

import com.sydero.rentianoa.modules.report.calender.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A day as its number in the month.
 */
public class DateFormatDayFormatter implements DayFormatter {

    @Override
    public String format(CalendarDay day) {
        return new SimpleDateFormat("d", Locale.getDefault()).format(day.getDate());
    }
}

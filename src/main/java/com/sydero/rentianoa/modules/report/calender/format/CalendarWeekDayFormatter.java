/*
 * Turns a Calendar.DAY_OF_WEEK value into its short name in the default locale. It does this by
 * setting that field on the Calendar passed in, so every call mutates the shared calendar.
 */
package com.sydero.rentianoa.modules.report.calender.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the week as its short name.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {
    private final Calendar calendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}

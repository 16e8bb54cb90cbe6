package com.sydero.rentianoa.modules.report.calender.format;

import com.sydero.rentianoa.modules.report.calender.CalendarUtils;

/**
 * Interface for formatting the day labels for days of the week
 */
public interface WeekDayFormatter {

    /**
     * Default formatter for the week day labels
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    /**
     * Given a day of the week, supposedly from {@link java.util.Calendar#DAY_OF_WEEK} return
     * a matching label
     *
     * @param dayOfWeek Calendar day of the week
     * @return a nonnull CharSequence to be displayed on the calendar for the given day.
     */
    CharSequence format(int dayOfWeek);
}

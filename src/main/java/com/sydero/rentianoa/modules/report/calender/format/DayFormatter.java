package com.sydero.rentianoa.modules.report.calender.format;

import android.support.annotation.NonNull;

import com.sydero.rentianoa.modules.report.calender.CalendarDay;

/**
 * DEFAULT is one shared instance created with the interface. Implementations must never return
 * null.
 */
public interface DayFormatter {

    /**
     * Default formatting property
     */
    public DayFormatter DEFAULT=new DateFormatDayFormatter();

    /**
     * Prepare a day to be shown in a dayview
     *
     * @param day {@link CalendarDay} that is about to be displayed
     * @return a nonnull string, usually just the day of the month
     */
    @NonNull
    String format(@NonNull CalendarDay day);

}

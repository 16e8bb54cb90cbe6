package com.sydero.rentianoa.modules.report.calender;

/**
 * Interface for calling month changed events
 */
public interface OnMonthChangedListener {

    /**
     * Called when calendar changes month position
     * @param widget Widget that was changed
     * @param date The first date of the month that the calendar changed to
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);

}

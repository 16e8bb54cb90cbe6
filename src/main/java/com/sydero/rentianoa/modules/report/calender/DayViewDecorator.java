package com.sydero.rentianoa.modules.report.calender;

public interface DayViewDecorator {

    /**
     * Return true only for the days that decorate should apply to.
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Use the DayViewFacade to configure the <code>MaterialCalendarView</code>'s appearance
     *
     * @param view View to decorate
     */
    void decorate(DayViewFacade view);
}

/*
 * Holds one Date for a calendar day, and getDate returns that same reference.
 */
package com.sydero.rentianoa.modules.report.calender;

import java.util.Date;

/**
 * A day of the calendar.
 */
public class CalendarDay {
    private final Date date;

    public CalendarDay(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}

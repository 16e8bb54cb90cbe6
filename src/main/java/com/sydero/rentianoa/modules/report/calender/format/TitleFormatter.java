package com.sydero.rentianoa.modules.report.calender.format;

import com.sydero.rentianoa.modules.report.calender.CalendarDay;

/**
 * Interface for reformatting the title
 * By default, this only displays month + year
 */
public interface TitleFormatter {

    /**
     * Prepare a month to be shown as the calendar title
     *
     * @param day Month to show
     * @return What the title of the calendar for this month should appear as
     */
    CharSequence format(CalendarDay day);

}

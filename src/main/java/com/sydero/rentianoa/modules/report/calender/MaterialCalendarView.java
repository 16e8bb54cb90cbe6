package com.sydero.rentianoa.modules.report.calender;

import android.content.Context;
import android.widget.CalendarView;

/**
 * The calendar whose date and month changes the listeners hear of.
 */
public class MaterialCalendarView extends CalendarView {

    public MaterialCalendarView(Context context) {
        super(context);
    }
}

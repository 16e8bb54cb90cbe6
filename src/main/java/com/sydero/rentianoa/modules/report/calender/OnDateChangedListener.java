package com.sydero.rentianoa.modules.report.calender;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface OnDateChangedListener {

    /**
     * Called when the selected date for the widget changes
     * @param widget Widget that was clicked
     * @param date Date of item clicked
     */
    void onDateChanged(
            @NonNull MaterialCalendarView widget,
            @Nullable CalendarDay date
    );

}

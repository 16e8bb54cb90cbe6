package com.sydero.rentianoa.common.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A month calendar from which a day is picked, up to the end of the controller's last year; each
 * pick goes to the controller.
 */
public class DayPickerView extends DatePicker {

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(final DatePickerController controller) {
        Calendar today = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.set(today.get(Calendar.YEAR) + controller.getMaxYear(), Calendar.DECEMBER, 31);
        setMaxDate(last.getTimeInMillis());
        init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                controller.onDayOfMonthSelected(year, month, day);
            }
        });
    }
}

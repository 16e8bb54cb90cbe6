package com.sydero.rentianoa.common.view.calendar;

/**
 * What a DayPickerView asks of its screen: how many years after this one it offers, and where a
 * picked day goes (month from 0).
 */
public interface DatePickerController {
    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}

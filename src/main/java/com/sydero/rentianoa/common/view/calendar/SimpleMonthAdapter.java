package com.sydero.rentianoa.common.view.calendar;

/**
 * The day and range types of the day picker.
 */
public class SimpleMonthAdapter {

    public static class CalendarDay {
        public int year;
        public int month;
        public int day;
    }

    public static class SelectedDays<K> {
        public K first;
        public K last;
    }
}

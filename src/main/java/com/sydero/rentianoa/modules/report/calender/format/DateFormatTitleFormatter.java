package com.sydero.rentianoa.modules.report.calender.format;

import com.sydero.rentianoa.modules.report.calender.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Use SimpleDateFormat to format the title string
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    /**
     * SimpleDateFormat is not thread-safe. Only call format from one thread.
     */
    private final DateFormat dateFormat;

    /**
     * Defaults to use "MMMM yyyy" in default Locale
     */
    public DateFormatTitleFormatter() {
        // The locale is read once at construction, so a later locale change is not picked up.
        this.dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    }

    public DateFormatTitleFormatter(DateFormat format) {
        this.dateFormat = format;
    }

    @Override public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}

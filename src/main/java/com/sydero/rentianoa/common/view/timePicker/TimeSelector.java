/*
 * Lets the user pick a time between start and end. The date dialog opens on the current time,
 * clamped into that range, with its calendar limited to the range. If HOUR is among the units, a
 * 24-hour time dialog follows. The picked time is clamped again, formatted and passed to the
 * handler. One Calendar is shared by both dialogs, so the time dialog opens on whatever the date
 * step left in it.
 */
package com.sydero.rentianoa.common.view.timePicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a time between start and end ("yyyy-MM-dd HH:mm"): the date first, then the hour and
 * minute when those units are shown, and hands the result on in the same format.
 */
public class TimeSelector {
    private final Context context;
    private final ResultHandler handler;
    /**
     * This pattern both parses the constructor's bounds and formats the result handed to the
     * handler, so the two always use the same form.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * By default every unit is enabled, so both hour and minute are picked.
     */
    private List<SCROLLTYPE> units = Arrays.asList(SCROLLTYPE.values());

    public enum SCROLLTYPE {
        YEAR, MONTH, DAY, HOUR, MINUTE
    }

    public interface ResultHandler {
        void handle(String time);
    }

    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        try {
            start.setTime(format.parse(startDate));
            end.setTime(format.parse(endDate));
        } catch (ParseException e) {
            // A bound that does not match the pattern stops construction as an
            // IllegalArgumentException wrapping the parse error.
            throw new IllegalArgumentException(e);
        }
    }

    public void setScrollUnit(SCROLLTYPE... units) {
        // Only HOUR and MINUTE are checked by show. Passing no units means date only, and the
        // result keeps the current time of day, clamped.
        this.units = Arrays.asList(units);
    }

    public void show() {
        final Calendar picked = Calendar.getInstance();
        // Clamps the starting value so the dialog never opens outside the range; the formatted
        // string is not used here.
        within(picked);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only the date fields change, so the hour and minute from the start value remain
                // until the time step replaces them.
                picked.set(year, month, day);
                // Without HOUR the result is handed on right after the date step, and no time
                // dialog opens.
                if (!units.contains(SCROLLTYPE.HOUR)) {
                    handler.handle(within(picked));
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        picked.set(Calendar.HOUR_OF_DAY, hour);
                        // Without MINUTE the minute is zeroed, so a pick of 09:37 becomes 09:00.
                        picked.set(Calendar.MINUTE, units.contains(SCROLLTYPE.MINUTE) ? minute : 0);
                        handler.handle(within(picked));
                    }
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        // Limits the calendar to the range. within still clamps afterwards, because the date
        // dialog limits only the day, not the time of day.
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    /** Moves the time to start or end when it falls outside them, and formats it. */
    private String within(Calendar picked) {
        // This changes the caller's Calendar in place, so the shared value stays clamped for the
        // next dialog as well.
        if (picked.after(end)) {
            picked.setTime(end.getTime());
        } else if (picked.before(start)) {
            picked.setTime(start.getTime());
        }
        return format.format(picked.getTime());
    }
}

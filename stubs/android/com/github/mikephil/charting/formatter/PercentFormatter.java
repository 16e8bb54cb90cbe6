/* Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served): the called members only. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}

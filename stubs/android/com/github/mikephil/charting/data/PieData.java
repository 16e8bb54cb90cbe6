/* Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart is not served): the called members only. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

/** The slices of a pie: each entry's share of the whole, its colour and its label. */
public class PieData {
    private final PieDataSet set;
    private PercentFormatter formatter;
    private float valueTextSize = 10;
    /**
     * Defaults to 0, which is fully transparent, unlike MPAndroidChart's data sets, whose value
     * text defaults to black.
     */
    private int valueTextColor;

    public PieData(PieDataSet set) {
        this.set = set;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getEntryCount() {
        return set.entries.size();
    }

    public float getTotal() {
        float total = 0;
        for (PieEntry entry : set.entries) {
            total += entry.y;
        }
        return total;
    }

    public float getValue(int i) {
        return set.entries.get(i).y;
    }

    public String getLabel(int i) {
        return set.entries.get(i).label;
    }

    public int getColor(int i) {
        return set.colors.isEmpty() ? 0xFF888888 : set.colors.get(i % set.colors.size());
    }

    public String getValueText(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}

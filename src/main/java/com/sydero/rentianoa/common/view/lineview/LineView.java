/*
 * Draws a line chart on each draw pass. Labels are spread evenly across the width, and the i-th
 * value of every data list sits over the i-th label. Heights are scaled against the largest value
 * in all lists. The setters for labels and data redraw at once. setDrawDotLine and setShowPopup
 * only store a flag, which takes effect on the next draw.
 */
package com.sydero.rentianoa.common.view.lineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart: one line per data list over the labels along the bottom, with the values above the
 * points when popups are shown.
 */
public class LineView extends View {
    public static final int SHOW_POPUPS_All = 1;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When true, each label gets a vertical guide from the chart's top margin to its bottom
     * margin.
     */
    private boolean drawDotLine;
    /**
     * Only SHOW_POPUPS_All turns on the value text above the points; any other value leaves it
     * off.
     */
    private int showPopup;
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(0xFF1E88E5);
        line.setStrokeWidth(4);
        text.setColor(0xFF444444);
        text.setTextSize(24);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
    }

    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no labels the width is still split into one column, so step is never a division by
        // zero.
        int columns = Math.max(1, bottomTextList.size());
        float step = getWidth() / (float) columns;
        // Two text heights are kept free at the bottom for the labels and at the top for the value
        // text. With a text size of 24 on a 400-pixel view, the plot runs from y 48 to 352.
        float bottom = getHeight() - text.getTextSize() * 2;
        float top = text.getTextSize() * 2;
        // Starting at 1 keeps the later division by max away from zero when the lists are empty or
        // hold only zeros or negatives.
        int max = 1;
        for (ArrayList<Integer> data : dataList) {
            for (int value : data) {
                max = Math.max(max, value);
            }
        }
        for (int i = 0; i < bottomTextList.size(); i++) {
            // Labels are centred in their column, half a text height above the bottom edge.
            canvas.drawText(bottomTextList.get(i), step * (i + 0.5f), getHeight() - text.getTextSize() / 2, text);
            if (drawDotLine) {
                canvas.drawLine(step * (i + 0.5f), top, step * (i + 0.5f), bottom, text);
            }
        }
        for (ArrayList<Integer> data : dataList) {
            float lastX = 0, lastY = 0;
            for (int i = 0; i < data.size(); i++) {
                float x = step * (i + 0.5f);
                // Larger values sit higher. With top 48, bottom 352 and max 10, a value of 5 gives
                // y = 352 - 304 * 5 / 10 = 200.
                float y = bottom - (bottom - top) * data.get(i) / max;
                // The first point has no earlier point, so it gets only its dot.
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, line);
                }
                canvas.drawCircle(x, y, 6, line);
                if (showPopup == SHOW_POPUPS_All) {
                    canvas.drawText(String.valueOf(data.get(i)), x, y - text.getTextSize() / 2, text);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}

/*
 * Draws a 270-degree arc inside the view and, while running, turns it by 10 degrees on every
 * frame. start sets the flag and asks for a first draw, and each draw then schedules the next one.
 * stop only clears the flag, so the draw already queued runs once more and schedules nothing
 * further.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner: an arc that turns while started.
 */
public class WhorlView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running;
    private float angle;

    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF1E88E5);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the 6-pixel stroke from being clipped at the view's
        // edges.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (running) {
            // The modulo keeps the start angle in 0..350; for example 350 + 10 wraps to 0.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}

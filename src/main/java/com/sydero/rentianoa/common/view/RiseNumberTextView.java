/*
 * Counts the text up from 0 to a target with a ValueAnimator. withNumber sets the target and the
 * display style, setDuration sets the length (1000 ms by default), and start runs it. When the
 * shown value reaches the target, the EndListener is told.
 */
package com.sydero.rentianoa.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sydero.rentianoa.common.IRiseNumber;

/**
 * A number that counts up from 0 to its target over the duration, then tells its EndListener.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {
    private float number;
    private boolean whole;
    private long duration = 1000;
    private EndListener endListener;

    public interface EndListener {
        void onEndFinish();
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        // Float targets are shown with two decimals.
        whole = false;
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        // Int targets are shown as whole numbers.
        whole = true;
    }

    @Override
    public void setDuration(long millis) {
        duration = millis;
    }

    @Override
    public void setOnEndListener(EndListener listener) {
        endListener = listener;
    }

    @Override
    public void start() {
        // Each start builds a new animator from 0, so calling it again restarts the count.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The whole style cuts the fraction, so 7.9 shows as 7; the float style shows 3.5
                // as "3.50".
                setText(whole ? String.valueOf((int) value) : String.format("%.2f", value));
                // The last frame gives exactly the target, so the listener is called at the end.
                if (value == number && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}

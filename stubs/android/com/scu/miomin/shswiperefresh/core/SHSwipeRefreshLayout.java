/*
 * Stand-in for SHSwipeRefresh (com.scu.miomin.shswiperefresh is not served): a layout around one
 * scrolling child. A pull down while the child is at its top refreshes, a pull up while it is at
 * its end loads more; the listener hears each pull's state (1 pulling, 2 far enough, 3 running).
 */
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends LinearLayout {
    private static final int FAR_ENOUGH = 150;
    private final TextView loader;
    private SHSOnRefreshListener listener;
    private float downY;

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        loader = new TextView(context);
        loader.setGravity(Gravity.CENTER);
        loader.setVisibility(GONE);
        addView(loader);
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoaderViewText(String text) {
        loader.setText(text);
    }

    public void finishRefresh() {
        loader.setVisibility(GONE);
    }

    public void finishLoadmore() {
        loader.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View child = getChildAt(getChildCount() - 1);
        float pull = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (listener != null && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)) {
            int state = event.getAction() == MotionEvent.ACTION_UP ? 3 : Math.abs(pull) < FAR_ENOUGH ? 1 : 2;
            if (state == 3 && Math.abs(pull) < FAR_ENOUGH) {
                loader.setVisibility(GONE);
            } else if (pull > 0 && !child.canScrollVertically(-1)) {
                loader.setVisibility(VISIBLE);
                listener.onRefreshPulStateChange(pull / FAR_ENOUGH, state);
                if (state == 3) {
                    listener.onRefresh();
                }
            } else if (pull < 0 && !child.canScrollVertically(1)) {
                loader.setVisibility(VISIBLE);
                listener.onLoadmorePullStateChange(-pull / FAR_ENOUGH, state);
                if (state == 3) {
                    listener.onLoading();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

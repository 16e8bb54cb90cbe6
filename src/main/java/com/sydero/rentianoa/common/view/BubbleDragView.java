/*
 * A text badge that shows a count and hides itself when there is nothing to show.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A tab's unread badge: shows the count, hidden at 0. */
public class BubbleDragView extends TextView {

    public BubbleDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // Counts above 99 read "99+". The badge is hidden for 0 and for negative counts.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Extends ScrollView only to pass each scroll offset change to one optional listener, set through
 * setScrollViewListener, after the base class has handled the change.
 */
package com.sydero.rentianoa.modules.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sydero.rentianoa.modules.communication.view.iview.ScrollViewListener;

/** A ScrollView that tells its listener of each scroll. */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, scrolling behaves as in a plain ScrollView; a later
        // setScrollViewListener call replaces the previous listener.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}

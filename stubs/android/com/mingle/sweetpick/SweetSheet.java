/* Stand-in for SweetSheet (not served): a sheet over a parent layout; dismiss takes it away. */
package com.mingle.sweetpick;

import android.view.ViewGroup;

public class SweetSheet {
    private final ViewGroup parent;
    private CustomDelegate delegate;

    public SweetSheet(ViewGroup parent) {
        this.parent = parent;
    }

    public void setDelegate(CustomDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
    }

    public void dismiss() {
        if (delegate != null && delegate.view != null) {
            parent.removeView(delegate.view);
        }
    }
}

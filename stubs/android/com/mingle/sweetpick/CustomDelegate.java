/* Stand-in for SweetSheet (not served): a sheet showing a custom view. */
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate {
    View view;

    public enum AnimationType {
        AlphaAnimation, DuangLayoutAnimation
    }

    public CustomDelegate(boolean isDragEnable, AnimationType type) {
    }

    public void setCustomView(View view) {
        this.view = view;
    }
}

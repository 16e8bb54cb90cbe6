/*
 * A ScrollView that adds no behaviour of its own; its constructor only hands the context and
 * layout attributes to the platform scroll view.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling page of a report.
 */
public class StretchScrollView extends ScrollView {

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Behaves as a plain ViewPager and passes its context and layout attributes to the parent.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The main screen's pager. */
public class DecoratorViewPager extends ViewPager {

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

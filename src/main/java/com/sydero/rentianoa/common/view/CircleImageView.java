/*
 * Passes its context and attributes straight to the library's circular image view and adds
 * nothing.
 */
package com.sydero.rentianoa.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Callback contract for showing the image found at a URL inside a given ImageView.
 */
package com.sydero.rentianoa.modules.task.iview;

import android.widget.ImageView;

public interface SetBigImageView {
    void setImageView(ImageView iv,String url);
}

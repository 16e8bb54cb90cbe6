package com.sydero.rentianoa.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Photo helpers. */
public class CameraUtil {

    /** The picture at path, read at most about 480 pixels on its longer side. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 480);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

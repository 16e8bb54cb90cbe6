package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

/**
 * Shared helpers: the app's Gson, short toasts and date texts.
 */
public class CommonUtil {
    public static Gson gson = new Gson();

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String dateToString(long millis, String pattern) {
        return DateUtil.formatTimeInMillis(millis, pattern);
    }

    public static String dateToYMD(long millis) {
        return dateToString(millis, "yyyy-MM-dd");
    }
}

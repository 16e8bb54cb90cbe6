package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

/**
 * Shared helpers: the app's Gson and short toasts.
 */
public class CommonUtil {
    public static Gson gson = new Gson();

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

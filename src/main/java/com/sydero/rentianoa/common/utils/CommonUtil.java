package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

/**
 * Shared helpers: the app's Gson, short toasts, date texts and files.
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

    /** A new empty file name in dir, made with its folders. */
    public static File createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        file.delete();
        file.createNewFile();
        return file;
    }
}

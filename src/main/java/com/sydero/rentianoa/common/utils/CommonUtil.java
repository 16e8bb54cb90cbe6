package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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

    /** Whether the point is the empty (0, 0) position. */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }

    /** The seconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it cannot be read. */
    public static long toTimeStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}

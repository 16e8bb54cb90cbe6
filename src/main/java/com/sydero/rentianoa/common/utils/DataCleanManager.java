/*
 * Deletes everything inside the external cache folder, going depth first, and leaves the folder
 * itself in place.
 */
package com.sydero.rentianoa.common.utils;

import android.content.Context;

import java.io.File;

/** Empties the app's caches. */
public class DataCleanManager {

    public static void cleanExternalCache(Context context) {
        delete(context.getExternalCacheDir());
    }

    private static void delete(File dir) {
        // A null folder, or a plain file (whose listFiles returns null), stops the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
                // Runs after the recursive call, so a folder is already empty when it is deleted.
                file.delete();
            }
        }
    }
}

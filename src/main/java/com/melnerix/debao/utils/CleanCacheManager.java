package com.melnerix.debao.utils;

import android.content.Context;

import java.io.File;

public final class CleanCacheManager {

    private CleanCacheManager() {
    }

    /**
     * Deletes everything in the app's external cache folder, where the compressed photo copies
     * live; the folder itself stays.
     */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteChildren(dir);
        }
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}

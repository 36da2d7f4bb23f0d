package com.melnerix.debao.utils;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileUtils {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private FileUtils() {
    }

    /**
     * A new file path in the external cache folder (the internal one when there is none), different
     * on every call, even within one millisecond.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        String name = "img_" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}

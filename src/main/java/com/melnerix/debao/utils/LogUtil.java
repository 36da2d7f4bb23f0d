package com.melnerix.debao.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Logs msg at error level when show is true.
     */
    public static void e(String tag, String msg, boolean show) {
        if (show) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

/*
 * Reads and writes string values in the single private preferences file named by NAME; every
 * accessor goes through prefs, so all of them share that one file.
 */
package com.melnerix.debao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnerix.debao.BaseApplication;

/**
 * One preferences file for the app. A null context (a detached fragment) falls back to the
 * application.
 */
public final class PreferencesUtils {
    private static final String NAME = "debao";

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return (context != null ? context : BaseApplication.sContext).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}

/*
 * Saves and reads the login session through PreferencesUtils: the token as a plain string, and the
 * User as JSON built by a new Gson on each call. getUser gives null when nothing, or an empty
 * string, was stored.
 */
package com.melnerix.debao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnerix.debao.bean.User;

/**
 * The login token and the user (as Gson JSON), kept in the preferences under "token" and "user".
 */
public final class UserLocalData {
    private static final String TOKEN = "token";
    private static final String USER = "user";

    private UserLocalData() {
    }

    public static void putToken(Context context, String token) {
        PreferencesUtils.putString(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        return PreferencesUtils.getString(context, TOKEN);
    }

    public static void putUser(Context context, User user) {
        PreferencesUtils.putString(context, USER, new Gson().toJson(user));
    }

    public static User getUser(Context context) {
        String json = PreferencesUtils.getString(context, USER);
        // Gson fills the User fields by the names putUser wrote, so renaming a User field stops
        // older stored JSON from filling it.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }
}

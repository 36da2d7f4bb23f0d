/*
 * Shows short toasts: directly when already on the main thread, and otherwise by posting a
 * Runnable to the main looper. A given context is swapped for its application context, so the
 * posted Runnable does not keep an activity alive.
 */
package com.melnerix.debao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melnerix.debao.BaseApplication;

/**
 * Toasts that may be shown from any thread, with or without a context.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showSafeToast(String msg) {
        showSafeToast(null, msg);
    }

    public static void showSafeToast(Context context, String msg) {
        final Context ctx = context != null ? context.getApplicationContext() : BaseApplication.sContext;
        // A null message is shown as empty text rather than passed on.
        final String text = msg == null ? "" : msg;
        // With no context and no BaseApplication.sContext, the toast is dropped without any error.
        if (ctx == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        } else {
            // Toasts must be made on a thread with a looper, so off-main calls are handed to the
            // main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

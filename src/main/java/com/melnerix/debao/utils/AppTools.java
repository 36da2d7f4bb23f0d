package com.melnerix.debao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class AppTools {

    private AppTools() {
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}

package com.melnerix.debao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether another app is installed.
 */
public final class AppExistUtils {

    private AppExistUtils() {
    }

    /**
     * True when the WeChat app (package com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

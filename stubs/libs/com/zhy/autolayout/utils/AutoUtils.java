// Stand-in for AutoUtils (com.zhy.autolayout, AutoLayout), not served by Maven Central.
// A no-op: AutoLayout would rescale px sizes from a design size declared in the manifest; the app
// declares none and its layouts (order_comment_pic_item included) are sized in dp, so there is nothing to scale.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void auto(View view) {
    }
}

package com.melnerix.debao.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.melnerix.debao.BaseApplication;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * dip to pixels at the screen's density, rounded (40 gives 120 at density 3).
     */
    public static int dip2Px(int dip) {
        float density = BaseApplication.sContext.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Shares the tab strip's width evenly between the tabs and puts leftDip / rightDip of margin
     * beside each tab, so the selected-tab line is that much narrower than its share.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            params.leftMargin = dip2Px(leftDip);
            params.rightMargin = dip2Px(rightDip);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}

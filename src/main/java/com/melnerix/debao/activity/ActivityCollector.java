package com.melnerix.debao.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two independent stacks: the shopping screens (popped back to the main screen before a tab
 * switch) and the after-sale screens closed together by finishAll.
 */
public class ActivityCollector {
    private static final List<Activity> cartActivities = new ArrayList<>();
    private static final List<Activity> activities = new ArrayList<>();

    public static void addCartActivity(Activity activity) {
        if (!cartActivities.contains(activity)) cartActivities.add(activity);
    }

    public static void removeCartActivity(Activity activity) {
        cartActivities.remove(activity);
    }

    public static void finishCartAll() {
        finish(cartActivities);
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        finish(activities);
    }

    private static void finish(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) activity.finish();
        }
        list.clear();
    }
}

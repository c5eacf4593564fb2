/*
 * Process-wide registry of activities. addActivity and removeActivity keep a list without
 * duplicates, and finishAllActivity finishes each listed activity that is not already finishing
 * and then empties the list. The splash screen is held apart, through a weak reference that
 * finishSpalshActivity finishes once and then forgets.
 */
package com.bradelin.college.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity registers and unregisters itself) and the splash
 * screen, so they can be finished together.
 */
public class AppManagerUtils {

    private static AppManagerUtils instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * A weak reference does not keep the splash activity from being garbage collected; get() then
     * returns null and nothing is finished.
     */
    private WeakReference<Activity> splashActivity;

    private AppManagerUtils() {
    }

    public static AppManagerUtils getInstance() {
        if (instance == null) {
            instance = new AppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = new WeakReference<>(activity);
    }

    public void finishSpalshActivity() {
        if (splashActivity != null) {
            Activity activity = splashActivity.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            splashActivity = null;
        }
    }

    /**
     * Finishes every registered activity.
     */
    public void finishAllActivity() {
        // Iterates over a copy because finishing an activity can lead it to call removeActivity,
        // which would change the list during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

/*
 * Keeps one shared, synchronized list of live activities; getActivities checks by class-name
 * suffix whether a given screen is currently alive.
 */
package com.pelmevia.seller.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下当前存活的页面（BaseActivity 在 onCreate 时加入、onDestroy 时移除）。
 */
public class ExitAppUtils {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ExitAppUtils INSTANCE = new ExitAppUtils();

    /**
     * Holds strong references, so an activity stays in this list until removeActivity is called
     * for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ExitAppUtils() {
    }

    public static ExitAppUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 是否有存活的页面，其类名以 name 结尾，例如 "activity.homepage.home.ChatManagerActivity"。
     */
    public synchronized boolean getActivities(String name) {
        for (Activity activity : activities) {
            // This is a suffix match on the full class name, so "ChatManagerActivity" alone would
            // also match. Passing part of the package path keeps it from matching another class
            // with the same ending.
            if (activity.getClass().getName().endsWith(name)) {
                return true;
            }
        }
        return false;
    }
}

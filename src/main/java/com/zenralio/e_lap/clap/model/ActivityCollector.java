/*
 * Keeps a static, ordered set of open activities so that all of them can be finished at once.
 */
package com.zenralio.e_lap.clap.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 记录所有打开的 Activity
 */
public class ActivityCollector {

    /**
     * A LinkedHashSet ignores duplicate adds and keeps insertion order, so finishAll closes
     * activities oldest first.
     */
    private static final Set<Activity> activities = new LinkedHashSet<>();

    public static void addActivity(Activity activity, Class<?> clazz) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // The loop runs over a copy, so removeActivity calls during it cannot disturb the
        // iteration. Activities that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

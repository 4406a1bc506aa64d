package com.zenralio.e_lap.clap.util;

import android.app.Activity;

import com.zenralio.e_lap.clap.model.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出时关闭所有界面
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager(Activity activity) {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void putActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        ActivityCollector.finishAll();
    }
}

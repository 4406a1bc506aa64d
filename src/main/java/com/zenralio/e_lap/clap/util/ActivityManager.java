/*
 * Lazily created singleton that registers activities with ActivityCollector and finishes all of
 * them on exit.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;

import com.zenralio.e_lap.clap.model.ActivityCollector;

/**
 * 退出时关闭所有界面
 */
public class ActivityManager {

    private static ActivityManager instance;

    private ActivityManager() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ActivityManager getActivityManager(Activity activity) {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void putActivity(Activity activity) {
        ActivityCollector.addActivity(activity, activity.getClass());
    }

    public void exit() {
        ActivityCollector.finishAll();
    }
}

/*
 * Process-wide crash hook: init installs the singleton as the default uncaught-exception handler.
 * Each uncaught throwable is then logged and followed by a call to the application's restartApp.
 */
package com.zenralio.e_lap.clap.aview.application;

import android.content.Context;

import tormevex.utils.Logger;

/**
 * 未捕获异常：记录日志后重启应用
 */
public class ClapCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ClapCrashHandler";
    private static ClapCrashHandler instance;

    private Context mContext;

    private ClapCrashHandler() {
    }

    public static synchronized ClapCrashHandler getInstance() {
        if (instance == null) {
            instance = new ClapCrashHandler();
        }
        return instance;
    }

    /**
     * Must be given the ClapMyApplication instance, because uncaughtException casts mContext to
     * that type.
     */
    public void init(Context context) {
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e(TAG, "uncaughtException in " + thread.getName(), ex);
        ((ClapMyApplication) mContext).restartApp();
    }
}

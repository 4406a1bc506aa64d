/*
 * Forwards debug, info and error logging to android.util.Log; String.valueOf turns a null message
 * into the text "null".
 */
package tormevex.utils;

import android.util.Log;

/**
 * 日志输出，转到 android.util.Log
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

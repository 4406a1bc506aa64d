/*
 * Reads and writes the USER_INFO preferences file. Values go in either as plain strings or through
 * getParam and setParam, which choose the typed getter or putter from the runtime class of the
 * value. Every write uses apply, so the change is visible in memory at once and reaches disk
 * later.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenralio.e_lap.clap.constant.ClapConstant;

/**
 * 用户信息 SharedPreferences（文件 ClapConstant.USER_INFO）
 */
public class SP {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(ClapConstant.USER_INFO, Context.MODE_PRIVATE);
    }

    public static String loadUserInfo(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveUserInfo(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // A default that is not an Integer, Boolean, Float or Long, null included, is read as a
        // String. A default of any other type, such as a Double, throws ClassCastException.
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 按值的类型保存
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // For example, setParam(ctx, "k", 5) stores an int, so reading it back needs an Integer
        // default such as getParam(ctx, "k", 0).
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }
        editor.apply();
    }
}

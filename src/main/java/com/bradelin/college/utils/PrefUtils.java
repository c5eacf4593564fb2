/*
 * Static get, set and remove helpers over one preferences file, fetched from the application
 * context on each call.
 */
package com.bradelin.college.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradelin.college.base.BaseApplication;

/**
 * SharedPreferences file "college_config" of the application context.
 */
public class PrefUtils {

    private static final String PREF_NAME = "college_config";

    private static SharedPreferences getPrefs() {
        // MODE_PRIVATE keeps the file readable only by this app.
        return BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // a set already sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void removeValue(String key) {
        getPrefs().edit().remove(key).apply();
    }
}

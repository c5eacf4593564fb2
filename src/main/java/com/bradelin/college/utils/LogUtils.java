/*
 * Logs info and warning messages under one tag; String.valueOf turns a null message into "null".
 */
package com.bradelin.college.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "College";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}

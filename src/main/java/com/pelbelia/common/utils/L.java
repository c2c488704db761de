/*
 * Thin wrapper over android.util.Log. String.valueOf turns a null message into the text "null".
 * e(msg) uses the fixed tag "log", and eJson logs at error level like e.
 */
package com.pelbelia.common.utils;

import android.util.Log;

public class L {

    private static final String TAG = "log";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void eJson(String tag, String json) {
        Log.e(tag, String.valueOf(json));
    }
}

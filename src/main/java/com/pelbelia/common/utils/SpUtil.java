/*
 * A singleton made on first use, over one private preferences file named "SharedPreferences" that
 * is looked up through the app context on each call. Writes use apply, so they return at once and
 * reach disk in the background while reads already see the new value.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelia.common.CommonAppContext;

import java.util.Map;

public class SpUtil {

    private static SpUtil sInstance;

    public static SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key gives "", never null; missing booleans give false.
        return prefs().getString(key, "");
    }

    public void setMultiStringValue(Map<String, String> values) {
        // One editor and one apply for all entries, so they are committed together.
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return prefs().getBoolean(key, false);
    }
}

/*
 * Returns the height in pixels that the activity's default display reports, measured fresh on each
 * call.
 */
package com.pelbelia.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class SystemUtil {

    /** The window's height in pixels. */
    public static int getWindowsPixelHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place; no value is cached between calls.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}

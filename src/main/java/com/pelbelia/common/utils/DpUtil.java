/*
 * Converts dp to whole pixels with the app's display density.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        float scale = CommonAppContext.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive input: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28.
        return (int) (scale * dpVal + 0.5f);
    }
}

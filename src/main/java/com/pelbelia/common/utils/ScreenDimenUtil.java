package com.pelbelia.common.utils;

import android.util.DisplayMetrics;

import com.pelbelia.common.CommonAppContext;

public class ScreenDimenUtil {

    private static ScreenDimenUtil sInstance;
    private final int mScreenWdith;
    private final int mScreenHeight;

    private ScreenDimenUtil() {
        DisplayMetrics dm = CommonAppContext.sInstance.getResources().getDisplayMetrics();
        mScreenWdith = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public static ScreenDimenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenDimenUtil();
        }
        return sInstance;
    }

    public int getScreenWdith() {
        return mScreenWdith;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }
}

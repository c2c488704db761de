package com.pelbelia.common.utils;

import android.content.Intent;

import com.pelbelia.common.CommonAppContext;

public class RouteUtil {

    /** Opens the app's start screen (the manifest's LAUNCHER) from outside an activity. */
    public static void forwardLauncher() {
        Intent intent = CommonAppContext.sInstance.getPackageManager()
                .getLaunchIntentForPackage(CommonAppContext.sInstance.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}

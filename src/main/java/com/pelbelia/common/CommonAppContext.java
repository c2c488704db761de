/*
 * Application subclass that keeps itself in the static sInstance, initialises ARouter and
 * registers the login screen's class name under a route path.
 */
package com.pelbelia.common;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class CommonAppContext extends Application {

    public static Context sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ARouter.init(this);
        ARouter.getInstance().register("/main/LoginActivity", "com.pelbelia.main.activity.LoginActivity");
    }
}

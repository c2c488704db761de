// Replacement for ARouter's launcher (served, but it finds routes by scanning dex files, which the Robolectric
// host has none of): a small router that opens the activity registered for a path.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter sInstance = new ARouter();
    private final Map<String, String> mRoutes = new HashMap<>();
    private Context mContext;

    public static void init(Application application) {
        sInstance.mContext = application;
    }

    public static ARouter getInstance() {
        return sInstance;
    }

    /** Registers the activity class that a path opens. */
    public void register(String path, String activityClassName) {
        mRoutes.put(path, activityClassName);
    }

    public Postcard build(String path) {
        return new Postcard(mContext, path, mRoutes.get(path));
    }
}

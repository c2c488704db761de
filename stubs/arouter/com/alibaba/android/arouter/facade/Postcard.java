// Replacement for ARouter's Postcard: a navigation request to the activity registered for a path.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;

public final class Postcard {

    private final Context mContext;
    private final String mPath;
    private final String mActivityClassName;

    public Postcard(Context context, String path, String activityClassName) {
        mContext = context;
        mPath = path;
        mActivityClassName = activityClassName;
    }

    public Object navigation() {
        if (mActivityClassName == null) {
            // Throws on an unknown path, unlike ARouter, which reports the route as lost.
            throw new IllegalStateException("no route for " + mPath);
        }
        Intent intent = new Intent().setClassName(mContext, mActivityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return null;
    }
}

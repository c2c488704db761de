/*
 * Runs a QQ or WeChat sign-in through ShareSDK and reports the outcome to a MobCallback. execute
 * picks the platform, sets a listener and then calls showUser. Each listener method reposts its
 * result to a main-looper Handler, so the MobCallback runs on the main thread, and each of the
 * three outcomes is followed by onFinish in the same posted block.
 */
package com.pelbelia.common.mob;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/** QQ and WeChat sign-in through ShareSDK; the callback is answered on the main thread. */
public class MobLoginUtil {

    /**
     * Posting every listener outcome through this main-looper Handler moves it onto the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** type: "QQ" or "wx". */
    public void execute(String type, MobCallback callback) {
        // Any type other than "QQ" falls through to WeChat, so the flag becomes "wx".
        boolean qq = "QQ".equals(type);
        Platform platform = ShareSDK.getPlatform(qq ? "QQ" : "Wechat");
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                PlatformDb db = p.getDb();
                // The identity is read from the platform's stored user data, not from res; type is
                // passed on as given, while flag is the lower-case login type.
                LoginData data = new LoginData(type, db.getUserId(), db.getUserName(), db.getUserIcon(), qq ? "qq" : "wx");
                mHandler.post(() -> {
                    callback.onSuccess(data);
                    callback.onFinish();
                });
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                mHandler.post(() -> {
                    callback.onError();
                    callback.onFinish();
                });
            }

            @Override
            public void onCancel(Platform p, int action) {
                mHandler.post(() -> {
                    callback.onCancel();
                    callback.onFinish();
                });
            }
        });
        // The listener is set before this call, so no outcome of the request is missed.
        platform.showUser(null);
    }
}

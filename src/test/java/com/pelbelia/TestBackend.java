package com.pelbelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.server.Backend;

import org.robolectric.shadows.ShadowLooper;

/** Tests' way to the backend stand-in: start it with a fresh world, log in, and wait for the calls. */
public final class TestBackend {

    /** Starts the stand-in, points the API and upload hosts at it and logs in as user 1001. */
    public static String start() {
        return start("1001");
    }

    /** The same, logged in as uid (the seed's token is "t" + uid); returns the base URL. */
    public static String start(String uid) {
        String base = Backend.start();
        Backend.reset();
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setHost(base);
        config.setUploadHost(Backend.uploadHost());
        config.setLoginInfo(uid, "t" + uid, false);
        config.setUserBean(JSON.parseObject(JSON.toJSONString(Backend.user(uid), SerializerFeature.DisableCircularReferenceDetect), UserBean.class));
        return base;
    }

    /** Waits for the requests in flight and runs the main looper until both are quiet (10 s at most). */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        do {
            while (HttpClient.getInstance().inFlight() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            main.idle();
        } while ((HttpClient.getInstance().inFlight() > 0 || !main.isIdle()) && System.currentTimeMillis() < end);
    }
}

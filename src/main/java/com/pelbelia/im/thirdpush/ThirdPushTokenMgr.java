package com.pelbelia.im.thirdpush;

import com.tencent.imsdk.TIMManager;

/**
 * Keeps the vendor push token and registers it with the IM service for offline push.
 */
public class ThirdPushTokenMgr {

    private static final ThirdPushTokenMgr sInstance = new ThirdPushTokenMgr();

    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return sInstance;
    }

    public void setThirdPushToken(String token) {
        mThirdPushToken = token;
    }

    public void setPushTokenToTIM() {
        TIMManager.getInstance().setOfflinePushToken(mThirdPushToken);
    }
}

// Stand-in for the Tencent IM (TIM) SDK's com.tencent.imsdk.TIMManager (IM service, not rebuilt):
// only the offline push token registration, reduced to recording the token it was given.
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager sInstance = new TIMManager();

    private String offlinePushToken;

    public static TIMManager getInstance() {
        return sInstance;
    }

    public void setOfflinePushToken(String token) {
        offlinePushToken = token;
    }

    public String getOfflinePushToken() {
        return offlinePushToken;
    }
}

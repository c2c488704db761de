// Stand-in for ShareSDK's Platform (QQ / WeChat sign-in, not rebuilt). No client app is asked: showUser answers
// with the identity set in the system properties mob.<name>.openid, mob.<name>.nickname and mob.<name>.avatar;
// without an openid the sign-in fails.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
        mDb = new PlatformDb(name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        if (mDb.getUserId() == null) {
            mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no " + mName + " identity set"));
        } else {
            mListener.onComplete(this, ACTION_USER_INFOR, new HashMap<>());
        }
    }
}

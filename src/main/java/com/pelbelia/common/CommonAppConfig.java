package com.pelbelia.common;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.SpUtil;

/**
 * Settings and the login state. The API host and the upload host are settings: the start command and the
 * tests point them at the backend; they are kept with SpUtil like the login.
 */
public class CommonAppConfig {

    public static final String API_HOST = "apiHost";
    public static final String UPLOAD_HOST = "uploadHost";
    private static final String UID = "uid";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";

    private static CommonAppConfig sInstance;
    private String mUid;
    private String mToken;
    private UserBean mUserBean;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    public String getHost() {
        return SpUtil.getInstance().getStringValue(API_HOST);
    }

    public void setHost(String host) {
        SpUtil.getInstance().setStringValue(API_HOST, host);
    }

    public String getUploadHost() {
        return SpUtil.getInstance().getStringValue(UPLOAD_HOST);
    }

    public void setUploadHost(String host) {
        SpUtil.getInstance().setStringValue(UPLOAD_HOST, host);
    }

    public String getUid() {
        if (mUid == null) {
            mUid = SpUtil.getInstance().getStringValue(UID);
        }
        return mUid;
    }

    public String getToken() {
        if (mToken == null) {
            mToken = SpUtil.getInstance().getStringValue(TOKEN);
        }
        return mToken;
    }

    /** save: keep the login for the next start (false while the profile is still incomplete). */
    public void setLoginInfo(String uid, String token, boolean save) {
        mUid = uid;
        mToken = token;
        if (save) {
            SpUtil.getInstance().setStringValue(UID, uid);
            SpUtil.getInstance().setStringValue(TOKEN, token);
        }
    }

    public UserBean getUserBean() {
        if (mUserBean == null) {
            String json = SpUtil.getInstance().getStringValue(USER_INFO);
            if (json != null && !json.isEmpty()) {
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setUserBean(UserBean bean) {
        mUserBean = bean;
    }
}

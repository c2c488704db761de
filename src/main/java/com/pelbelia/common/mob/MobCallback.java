package com.pelbelia.common.mob;

/** Result of MobLoginUtil.execute: onSuccess (a LoginData), onCancel or onError, then onFinish. */
public interface MobCallback {

    void onSuccess(Object data);

    void onCancel();

    void onError();

    void onFinish();
}

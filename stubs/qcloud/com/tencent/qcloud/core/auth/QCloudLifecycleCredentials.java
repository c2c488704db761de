// Stand-in for Tencent Cloud's com.tencent.qcloud.core.auth.QCloudLifecycleCredentials (cloud credentials, not served):
// credentials with a lifetime.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    /** "startTime;expiredTime" in epoch seconds. */
    String getKeyTime();

    boolean isValid();
}

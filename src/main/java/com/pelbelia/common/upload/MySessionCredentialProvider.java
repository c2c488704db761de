/*
 * Supplies COS SDK session credentials by returning the same fixed secret id, key, token and
 * validity window each time the provider asks for new ones.
 */
package com.pelbelia.common.upload;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * 临时密钥计算示例
 */
public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        //测试密钥
        String tmpSecretId = "COS_SECRETID";
        String tmpSecretKey = "COS_SECRETKEY";
        String sessionToken = "COS_SESSIONTOKEN";
        long expireTime = 1556183496;
        long lastUpdateTime = 1556182000;
        // The constructor takes the start time before the expiry, so the window is 1556183496 -
        // 1556182000 = 1496 seconds.
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken,
                lastUpdateTime, expireTime);
    }
}

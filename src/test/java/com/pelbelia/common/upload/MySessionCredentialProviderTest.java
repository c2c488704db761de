/*
 * Runs on Robolectric and checks the session credential provider: the first request must return
 * session credentials with a fixed key-time string, and a second request must return a different
 * object.
 */
package com.pelbelia.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySessionCredentialProviderTest {

    @Test
    public void handsOutSessionCredentialsForTheFixedWindow() throws Exception {
        MySessionCredentialProvider provider = new MySessionCredentialProvider();
        QCloudLifecycleCredentials credentials = provider.getCredentials();
        // The provider must hand back the session subtype, not just the lifecycle interface the
        // result is declared as.
        assertTrue(credentials instanceof SessionQCloudCredentials);
        assertEquals("1556182000;1556183496", credentials.getKeyTime());
        // The window lies in the past, so the next call fetches new credentials.
        assertNotSame(credentials, provider.getCredentials());
    }
}

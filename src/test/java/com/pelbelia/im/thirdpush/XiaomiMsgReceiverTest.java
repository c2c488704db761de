/*
 * Feeds Mi Push messages to the app through the SDK's receive broadcast and checks their effect on
 * the IM offline push token and on launched activities. A failed register command must clear a
 * previously set token, and a successful one must store the returned id. A message without an ext
 * key in its extras must start no activity, while one with ext must open the login home screen.
 */
package com.pelbelia.im.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XiaomiMsgReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Serializable message) {
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerResultsReachTokenMgrAndClicksWithExtOpenLauncher() {
        // A stale token is set first, so the failure case shows the token being cleared rather
        // than merely never set.
        TIMManager.getInstance().setOfflinePushToken("old");
        send(new MiPushCommandMessage("register", null, 70000001L, "failed"));
        assertNull(TIMManager.getInstance().getOfflinePushToken());
        // The register result carries the single id reg-1 with code 0 and no reason, and that id
        // becomes the token.
        send(new MiPushCommandMessage("register", Collections.singletonList("reg-1"), 0L, null));
        assertEquals("reg-1", TIMManager.getInstance().getOfflinePushToken());

        send(new MiPushMessage(true, Collections.singletonMap("other", "x")));
        // Extras without ext lead to no activity start at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        send(new MiPushMessage(true, Collections.singletonMap("ext", "{}")));
        assertEquals("com.pelbelia.main.activity.LoginHomeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

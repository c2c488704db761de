/*
 * Checks the IM notification singleton against Robolectric's notification manager. A one-argument
 * notify removes the call notification tagged tuikit_call_msg with id 521. Common messages are
 * posted under tag and channel tuikit_common_msg with id 520, each post replacing the last, and
 * tapping one opens the login home screen. notify2 posts with a small icon, and cancelTimeout
 * removes work pending on the instance's private handler.
 */
package com.pelbelia.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

import com.pelbelia.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

    @Test
    public void postsOnCommonChannelReplacesCallAndTapOpensApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager shadow = shadowOf(manager);
        MessageNotification notification = MessageNotification.getInstance();

        // A call notification is planted by hand, so the first notify can be seen removing it.
        manager.notify("tuikit_call_msg", 521,
                new Notification.Builder(app, "tuikit_call_msg").setSmallIcon(R.drawable.ic_launcher).build());
        notification.notify("info");
        assertNull(shadow.getNotification("tuikit_call_msg", 521));
        // One remains: the notification that notify just posted.
        assertEquals(1, shadow.size());

        notification.notify("t", "m");
        // Still one, so the new post replaced the previous one instead of adding a second.
        assertEquals(1, shadow.size());
        Notification posted = shadow.getNotification("tuikit_common_msg", 520);
        assertEquals("tuikit_common_msg", posted.getChannelId());
        assertEquals("t", posted.extras.getString(Notification.EXTRA_TITLE));
        // Sending the pending intent and then idling the main looper lets the resulting activity
        // start be recorded.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.pelbelia.main.activity.LoginHomeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Cleared first, so the size and lookup below see only what notify2 posts.
        manager.cancelAll();
        notification.notify2();
        assertEquals(1, shadow.size());
        assertNotNull(shadow.getNotification("tuikit_common_msg", 520).getSmallIcon()); // the system refuses one without

        // The handler is private, so reflection reaches it to queue a marker task one second
        // ahead.
        Field field = MessageNotification.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        AtomicBoolean ran = new AtomicBoolean();
        ((Handler) field.get(notification)).postDelayed(() -> ran.set(true), 1000);
        notification.cancelTimeout();
        // Two seconds of virtual time pass the task's due time, so a flag still false shows that
        // cancelTimeout removed the task.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ran.get());
    }
}

// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushMessage (vendor push, not served):
// a push message; notified = it was shown as a notification (a broadcast of it then means a tap).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private final boolean notified;
    private final Map<String, String> extra;

    public MiPushMessage(boolean notified, Map<String, String> extra) {
        this.notified = notified;
        this.extra = extra;
    }

    public boolean isNotified() {
        return notified;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{notified=" + notified + ", extra=" + extra + "}";
    }
}

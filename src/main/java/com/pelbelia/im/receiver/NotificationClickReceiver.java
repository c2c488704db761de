package com.pelbelia.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.utils.RouteUtil;

/**
 * Receives the broadcast of a tapped message notification and opens the app.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RouteUtil.forwardLauncher();
    }
}

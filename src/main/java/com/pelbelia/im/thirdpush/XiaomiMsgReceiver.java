/*
 * Receives callbacks from the MiPush SDK through PushMessageReceiver overrides. Pass-through and
 * arrival callbacks are only logged. A notification click opens the launcher route only when the
 * "ext" extra has a value. A register result can update mRegId, which is then stored through
 * ThirdPushTokenMgr before setPushTokenToTIM is called on the same manager.
 */
package com.pelbelia.im.thirdpush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.RouteUtil;

import java.util.List;
import java.util.Map;

public class XiaomiMsgReceiver extends PushMessageReceiver {
    private static final String TAG                    = XiaomiMsgReceiver.class.getSimpleName();
    /**
     * Holds the argument of the last register command whose result code was 0; otherwise it keeps
     * its previous value, which starts as null.
     */
    private              String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        L.d(TAG, "onReceivePassThroughMessage is called. ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        L.d(TAG, "onNotificationMessageClicked miPushMessage " + message.toString());
        Map<String, String> extras = message.getExtra();
        // A click whose "ext" value is missing or empty is logged and ignored, so only clicks that
        // carry it reach RouteUtil.forwardLauncher.
        if (TextUtils.isEmpty(extras.get("ext"))) {
            L.e(TAG, "onNotificationMessageClicked: no extra data found");
            return;
        }
        RouteUtil.forwardLauncher();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        L.d(TAG, "onNotificationMessageArrived is called. ");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        L.d(TAG, "onReceiveRegisterResult is called. " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Takes the first command argument, or null when the argument list is null or empty; for a
        // register command this is the value kept as mRegId.
        String                     cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        L.d(TAG, "cmd: " + command
                  + " | arg: " + cmdArg1
                  + " | result: " + miPushCommandMessage.getResultCode()
                  + " | reason: " + miPushCommandMessage.getReason());
        // Only a register command with result code 0 replaces mRegId; any other command or result
        // code leaves it unchanged.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        L.d(TAG, "regId: " + mRegId);
        // Runs for every command result that reaches this callback, passing whatever mRegId
        // currently holds; the token is stored first and only then is setPushTokenToTIM called.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(mRegId);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
    }
}

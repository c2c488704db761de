/*
 * Posts status-bar notifications through one shared instance that is created when the class loads.
 * The constructor gets the NotificationManager and, on API 26 and above, creates a call channel
 * and a common channel. Each notify variant builds a notification on the common channel and posts
 * it under the fixed tag and id pair of that channel, so a new post replaces the one before it. On
 * API 26 and above the system removes each post after 30 s; below 26 sound and vibration come from
 * notification defaults. The handler is never posted to here; the notify variants and
 * cancelTimeout only clear it.
 */
package com.pelbelia.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.utils.L;
import com.pelbelia.im.R;
import com.pelbelia.im.receiver.NotificationClickReceiver;

public class MessageNotification {
    private static final String          TAG                     = MessageNotification.class.getSimpleName();
    /**
     * 30 * 1000 = 30000 ms, passed to setTimeoutAfter so the system removes the notification after
     * 30 s on API 26 and above.
     */
    private static final int             DIALING_DURATION        = 30 * 1000;           // 超时30s
    /**
     * Channel ids double as notification tags, so a posted notification is identified by the tag
     * and id pair, for example (NOTIFICATION_CHANNEL_COMMON, 520).
     */
    private static final String          NOTIFICATION_CHANNEL_CALL   = "tuikit_call_msg";    // 音视频邀请消息通道
    private static final String NOTIFICATION_CHANNEL_COMMON = "tuikit_common_msg"; // 新消息通道通用消息
    private static final int    NOTIFICATION_ID_CALL        = 521;
    private static final int    NOTIFICATION_ID_COMMON      = 520;

    public static final String CHAT_INFO = "chatInfo";

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which here is the
     * thread that first loads this class; that thread must have a Looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Built eagerly during class initialisation, so CommonAppContext.sInstance must already be set
     * when this class is first used, or getSystemService is called on null.
     */
    private static                MessageNotification sNotification = new MessageNotification();
    private        Context              mContext;
    private        NotificationManager  mManager;

    private MessageNotification() {
        mContext = CommonAppContext.sInstance;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager no channels are created and every notify method returns at once.
        if (mManager == null) {
            L.e(TAG, "get NotificationManager failed");
            return;
        }
        createNotificationChannel(false);
        createNotificationChannel(true);
    }

    public static MessageNotification getInstance() {
        return sNotification;
    }

    /**
     * 创建android O上必须的通知渠道
     * @param isCallType 是否创建通话消息通道
     */
    private void createNotificationChannel(boolean isCallType) {
        if (mManager == null) {
            return;
        }
        // Android O以上需要适配
        if(Build.VERSION.SDK_INT >= 26){
            if (isCallType) {
                NotificationChannel channel;
                channel = new NotificationChannel(NOTIFICATION_CHANNEL_CALL,
                        "音视频邀请消息通知", NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null);
                channel.setDescription("当程序处于后台时新的来电消息会通过通知栏提醒用户");
                // The pattern alternates off and on times in milliseconds: wait 0, vibrate 1000,
                // pause 1000, vibrate 1000, pause 1000.
                channel.setVibrationPattern(new long[]{0, 1000, 1000, 1000,1000});
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                mManager.createNotificationChannel(channel);
                Log.e("声音0",channel.getSound().toString());
            } else {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_COMMON,
                        "新普通消息通知", NotificationManager.IMPORTANCE_HIGH);

                channel.setDescription("当程序处于后台时新的来电消息会通过通知栏提醒用户");
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                mManager.createNotificationChannel(channel);
                Log.e("声音0",channel.getSound().toString());
            }
        }
    }

    /**
     * 发送并显示一条通知类型的消息
     * @param info
     */
    public void notify(final String info) {
        if (mManager == null) {
            return;
        }
        // Drops any pending handler callbacks before a new notification is posted.
        mHandler.removeCallbacksAndMessages(null);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above the common channel decides sound and vibration, and the post
            // expires after DIALING_DURATION.
            builder = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_COMMON); // 新消息通道
            builder.setTimeoutAfter(DIALING_DURATION);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setTicker("收到一条新消息")
                .setWhen(System.currentTimeMillis());
        builder.setContentTitle("收到一条新消息");

        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        // Removes any call notification (tag NOTIFICATION_CHANNEL_CALL, id 521) before the common
        // one is posted.
        mManager.cancel(NOTIFICATION_CHANNEL_CALL, NOTIFICATION_ID_CALL);
        // This assignment replaces every flag the builder set, leaving only FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 there are no channels, so sound and vibration are requested through
            // defaults instead.
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        // Reusing the same tag and id replaces any earlier common notification instead of adding
        // another.
        mManager.notify(NOTIFICATION_CHANNEL_COMMON, NOTIFICATION_ID_COMMON, notification);
    }
    /**
     * 发送并显示一条通知类型的消息
     */
    public void notify(final String TitleInfo ,final String info) {
        if (mManager == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_COMMON); // 新消息通道
            builder.setTimeoutAfter(DIALING_DURATION);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setTicker("收到一条新消息")
                .setWhen(System.currentTimeMillis());
        builder.setContentTitle(TitleInfo);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentText(info);
        builder.setSmallIcon(R.drawable.ic_launcher);
        Intent intent = new Intent(mContext, NotificationClickReceiver.class);
        // The request code is uptime in ms cast to int, for example 123456 ms gives 123456, so
        // successive posts tend to get distinct PendingIntents; FLAG_UPDATE_CURRENT refreshes
        // extras on a match.
        builder.setContentIntent(PendingIntent.getBroadcast(mContext, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        // Cancelling before notify makes this a fresh post of the common notification, not an
        // in-place update.
        mManager.cancel(NOTIFICATION_CHANNEL_COMMON, NOTIFICATION_ID_COMMON);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT < 26) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        mManager.notify(NOTIFICATION_CHANNEL_COMMON, NOTIFICATION_ID_COMMON, notification);
    }
    /**
     * Posts a common-channel notification that carries only the icon and auto-cancel, with no
     * ticker, title or text.
     */
    public void notify2() {
        if (mManager == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_COMMON); // 新消息通道
            builder.setTimeoutAfter(DIALING_DURATION);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        mManager.cancel(NOTIFICATION_CHANNEL_COMMON, NOTIFICATION_ID_COMMON);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT < 26) {
            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        mManager.notify(NOTIFICATION_CHANNEL_COMMON, NOTIFICATION_ID_COMMON, notification);
    }

    /**
     * 取消定时器
     */
    public void cancelTimeout() {
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Starts activities from the application context, so every start adds FLAG_ACTIVITY_NEW_TASK.
 * Apart from the launcher, targets are named by string, mostly in the main module's activity
 * package, and resolved through setClassName; a renamed or moved activity therefore fails only
 * when started. Extras carry ids, flags, or beans as fastjson strings.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;

/** Opens screens of other modules by class name, from any context. */
public class RouteUtil {

    private static final String MAIN = "com.pelbelia.main.activity.";

    /** Opens the app's start screen (the manifest's LAUNCHER). */
    public static void forwardLauncher() {
        Context context = CommonAppContext.sInstance;
        // The package manager resolves the manifest's launcher activity, so no class name is
        // hard-coded here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Needed because the context is the application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void forwardSkillHome(String uid, String skillId) {
        start(MAIN + "SkillHomeActivity", new Intent().putExtra("uid", uid).putExtra("skillId", skillId));
    }

    public static void forwardUserHome(String uid) {
        start(MAIN + "UserHomeActivity", new Intent().putExtra("uid", uid));
    }

    public static void forwardOrderMake(UserBean user, SkillBean skill) {
        // User and skill travel as JSON strings, so the receiving screen must parse the "user" and
        // "skill" extras back.
        start(MAIN + "OrderMakeActivity", new Intent()
                .putExtra("user", JSON.toJSONString(user)).putExtra("skill", JSON.toJSONString(skill)));
    }

    public static void forwardMyCoin() {
        start(MAIN + "MyCoinActivity", new Intent());
    }

    public static void forwardOrderAccpet(String orderId) {
        start(MAIN + "OrderAccpetActivity", new Intent().putExtra("orderId", orderId));
    }

    /**
     * Same screen as forwardOrderAccpet, with an added isAnchor extra.
     */
    public static void forwardOrderAccpet2(String orderId, boolean isAnchor) {
        start(MAIN + "OrderAccpetActivity", new Intent().putExtra("orderId", orderId).putExtra("isAnchor", isAnchor));
    }

    public static void forwardOrderDet(String orderId) {
        start(MAIN + "OrderDetailActivity", new Intent().putExtra("orderId", orderId));
    }

    /**
     * liveBean is already a string and goes in unchanged under "data"; the target lives in the
     * live module's package.
     */
    public static void forwardLiveAudience(String liveBean, int liveType, boolean flag) {
        start("com.pelbelia.live.ui.activity.LiveAudienceActivity", new Intent()
                .putExtra("data", liveBean).putExtra("type", liveType).putExtra("flag", flag));
    }

    private static void start(String activity, Intent intent) {
        Context context = CommonAppContext.sInstance;
        // The class name resolves within this app's package; the target must be declared in the
        // merged manifest.
        context.startActivity(intent.setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

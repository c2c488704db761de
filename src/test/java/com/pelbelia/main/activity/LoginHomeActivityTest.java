/*
 * Tests the login home screen with a test backend. The agreement and privacy links open the web
 * screen on backend paths, and the phone button opens the phone login screen. Third-party login is
 * refused with a toast and no request until the agree box is ticked. Once it is ticked, the QQ
 * account opens the main screen and stores the user, while the WeChat account 1009 opens profile
 * setup.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.utils.SpUtil;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeActivityTest {

    /**
     * Settles the backend after creation so startup requests are done before the test looks at the
     * screen.
     */
    private LoginHomeActivity open() {
        LoginHomeActivity a = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        TestBackend.settle();
        return a;
    }

    /** The buttons in layout order: phone, QQ, WeChat (child 0 is the app name). */
    private static void tap(LoginHomeActivity a, int button) {
        ((ViewGroup) a.findViewById(R.id.iv_agree).getParent().getParent()).getChildAt(button).performClick();
    }

    @Test
    public void linksPhoneAndAgreementGate() {
        // start returns the backend's base address, which both link URLs must begin with.
        String base = TestBackend.start();
        LoginHomeActivity a = open();
        a.findViewById(R.id.actionServices).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/h5/agreement", web.getStringExtra("url"));
        a.findViewById(R.id.actionPrivacy).performClick();
        assertEquals(base + "/h5/privacy", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        tap(a, 1);
        // Child 1 is the phone button.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A QQ openid is provided, so the attempt is complete except for the unticked agreement
        // box.
        System.setProperty("mob.QQ.openid", "qq-1001");
        tap(a, 2);
        TestBackend.settle();
        assertEquals("请阅读并同意《服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // No LoginByThird request was sent, so the agreement check comes before any network call.
        assertTrue(Backend.requests("Login.LoginByThird").isEmpty());
    }

    @Test
    public void thirdLoginOpensMainOrSetProfile() {
        TestBackend.start();
        System.setProperty("mob.QQ.openid", "qq-1001");
        LoginHomeActivity a = open();
        // The agree box is ticked before tapping child 2, the QQ button.
        a.findViewById(R.id.iv_agree).performClick();
        tap(a, 2);
        TestBackend.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes itself after opening the main screen.
        assertTrue(a.isFinishing());
        // The uid 1001 is saved to preferences, and the user's nickname is saved to the shared
        // config.
        assertEquals("1001", SpUtil.getInstance().getStringValue("uid"));
        assertEquals("小鹿", CommonAppConfig.getInstance().getUserBean().getUserNiceName());

        System.setProperty("mob.Wechat.openid", "wx-1009");
        // A fresh screen is opened and ticked again for the WeChat attempt.
        a = open();
        a.findViewById(R.id.iv_agree).performClick();
        // Child 3 is the WeChat button.
        tap(a, 3);
        TestBackend.settle();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(SetProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the user as JSON text in the info extra, which must hold id
        // 1009.
        assertTrue(profile.getStringExtra("info").contains("\"id\":\"1009\""));
        // The shared config takes the new uid even though setup is not finished.
        assertEquals("1009", CommonAppConfig.getInstance().getUid());
    }
}

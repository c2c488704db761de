/*
 * Checks the help screen's links. The skill button goes to MySkillActivity for a user with isauth
 * 1 and to ApplyActivity2 for 0. Article buttons open WebViewActivity on a detail page URL, and
 * the service button opens a fixed chat URL. The web screen then loads the URL it was given.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KFActivityTest {

    /**
     * Stores a user with only the isauth flag set in the shared config before the activity is
     * built.
     */
    private static KFActivity open(int isauth) {
        UserBean user = new UserBean();
        user.setIsauth(isauth);
        CommonAppConfig.getInstance().setUserBean(user);
        return Robolectric.buildActivity(KFActivity.class).setup().get();
    }

    /**
     * Taps the view and pops the activity start it caused from the activity's shadow.
     */
    private static Intent tap(KFActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void shortcutsArticlesAndService() {
        KFActivity a = open(1);
        assertEquals(MySkillActivity.class.getName(), tap(a, R.id.btn_skill).getComponent().getClassName());
        // A second screen with isauth 0 is opened, and its skill button leads elsewhere.
        assertEquals(ApplyActivity2.class.getName(), tap(open(0), R.id.btn_skill).getComponent().getClassName());

        Intent web = tap(a, R.id.kf_12);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.app.example/appapi/page/detail?id=12", web.getStringExtra("url"));
        // The kf_37 button maps to page id 38, so the ids do not simply follow the view names.
        assertEquals("https://h5.app.example/appapi/page/detail?id=38", tap(a, R.id.kf_37).getStringExtra("url"));
        assertEquals("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true", tap(a, R.id.tv_service).getStringExtra("url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        // The URL extra must reach the WebView's load call unchanged.
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
    }
}

/*
 * Robolectric test of SetMsgActivity for user 1001. The option extra picks the layout: 1 hides
 * ll_1 and ll_2 and shows the single-toggle text, and 0 shows all four notification switches,
 * loaded from the backend. Toggling one switch sends User.SetUserOption with all four flags in one
 * options JSON, and a screen opened afterwards shows the saved value.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.TestBackend;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SetMsgActivityTest {

    /**
     * Each call builds a fresh activity and waits for its option load, so a reopened screen
     * reflects the backend's current state.
     */
    private static SetMsgActivity open(int option) {
        Intent intent = new Intent().putExtra("option", option);
        SetMsgActivity a = Robolectric.buildActivity(SetMsgActivity.class, intent).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void optionsLoadAndATapSendsAllFour() {
        TestBackend.start("1001");
        SetMsgActivity a = open(1);
        assertEquals("互动消息设置", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_2).getVisibility());
        assertEquals("关闭后，将不收到新互动消息通知", ((TextView) a.findViewById(R.id.tv_msg)).getText().toString());

        a = open(0);
        assertEquals("消息通知", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_2).getVisibility());
        // the seed's user 1001: turncom 1, turnlike 1, turndyn 0, turnrew 1
        assertTrue(a.findViewById(R.id.sw_plun).isSelected());
        assertTrue(a.findViewById(R.id.sw_zan).isSelected());
        assertFalse(a.findViewById(R.id.sw_dongt).isSelected());
        assertTrue(a.findViewById(R.id.sw_dashang).isSelected());

        // Turning on sw_dongt sends all four flags: the three loaded values unchanged and turndyn
        // now "1".
        a.findViewById(R.id.sw_dongt).performClick();
        TestBackend.settle();
        List<Map<String, String>> sent = Backend.requests("User.SetUserOption");
        // Parsed JSON objects are compared, so key order in the sent string does not matter.
        assertEquals(JSON.parseObject("{\"turnlike\":\"1\",\"turndyn\":\"1\",\"turncom\":\"1\",\"turnrew\":\"1\"}"),
                JSON.parseObject(sent.get(0).get("options")));
        assertTrue(a.findViewById(R.id.sw_dongt).isSelected());
        // A newly opened screen reads turndyn back as on.
        assertTrue(open(0).findViewById(R.id.sw_dongt).isSelected());
    }
}

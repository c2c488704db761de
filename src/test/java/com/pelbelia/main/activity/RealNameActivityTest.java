/*
 * Robolectric test of RealNameActivity's nickname editor for user 1001 against TestBackend. Save
 * stays disabled until the field is edited; blank input only shows the profile-nickname toast and
 * sends no User.UpdateFields. A valid name is trimmed and saved, stored on the cached UserBean and
 * returned with RESULT_OK as the nickname extra before the activity finishes.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    @Test
    public void saveReturnsTheServersNickname() {
        TestBackend.start("1001");
        Intent intent = new Intent().putExtra("nickname", "小鹿");
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        EditText name = a.findViewById(R.id.et_name);
        // Save starts disabled, and any edit enables it, whitespace included.
        assertFalse(a.findViewById(R.id.tv_save).isEnabled());

        // Whitespace-only input is refused on the client, so no request reaches the backend.
        name.setText("   ");
        assertTrue(a.findViewById(R.id.tv_save).isEnabled());
        a.findViewById(R.id.tv_save).performClick();
        assertEquals(a.getString(R.string.set_profile_nickname), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("User.UpdateFields").isEmpty());

        // Surrounding spaces are trimmed before sending, so 阿鹿 is what the server stores and
        // returns.
        name.setText(" 阿鹿 ");
        a.findViewById(R.id.tv_save).performClick();
        TestBackend.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("阿鹿", shadowOf(a).getResultIntent().getStringExtra("nickname"));
        assertEquals("阿鹿", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        assertTrue(a.isFinishing());
    }
}

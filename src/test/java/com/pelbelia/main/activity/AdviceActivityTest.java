/*
 * Opens the feedback screen the way the app does, through the companion's forward from a plain
 * activity. It checks that type 2 is labelled 产品需求, and that content, pictures and contact are
 * required in that order, with no User.Feedback request while any is missing. The stored feedback
 * must carry the text, the contact and the uploaded names of the pictures left after a delete.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.TestBackend;
import com.pelbelia.common.upload.FormHost;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Test
    public void feedbackNeedsEveryPartThenSendsRemoteNames() {
        TestBackend.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // forward only records a start on the plain activity; that intent is then used to build
        // the real screen, so the screen gets the same extras.
        AdviceActivity.Companion.forward(host, 2);
        AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("产品需求", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        TextView commit = a.findViewById(R.id.tv_advice_commit);
        RecyclerView grid = a.findViewById(R.id.rv_advice);

        assertEquals("内容不能为空", FormHost.click(commit));
        ((EditText) a.findViewById(R.id.tv_des)).setText("想要夜间模式");
        assertEquals("上传图片不能为空", FormHost.click(commit));
        for (int i = 0; i < 3; i++) {
            FormHost.pick(a, grid);
        }
        // Three picks give three cells, with no extra cell beyond them.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Cell 2 holds a picture here, view type 2.
        assertEquals(2, grid.getAdapter().getItemViewType(2));
        FormHost.delete(grid, 0);
        // The count stays 3 after a delete while cell 2 changes type, so a different kind of cell
        // takes the freed slot.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(2));
        assertEquals("联系方式不能为空", FormHost.click(commit));
        // No feedback request yet, so each refused submit stopped before reaching the backend.
        assertTrue(Backend.requests("User.Feedback").isEmpty());

        ((EditText) a.findViewById(R.id.et_way)).setText("qq 12345");
        FormHost.submitRefusedThenAccepted(a, commit);
        List<String> up = FormHost.uploaded();
        JSONObject sent = Backend.world().getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("想要夜间模式", sent.getString("content"));
        assertEquals("qq 12345", sent.getString("contact"));
        // Uploads 1 and 2 are the pictures left after deleting position 0, in pick order.
        assertEquals(up.subList(1, 3), sent.getJSONArray("thumbs").toJavaList(String.class));
    }
}

/*
 * Tests the host-complaint screen against the test backend. One test steps through the checks in
 * order: a type chosen from a bottom sheet, then reason text, then a picture. Only then is a
 * complaint about user 1002 stored, with the type name joined to the reason and only the surviving
 * picture attached. The other test points uploads at a closed port and expects the grid to gain no
 * picture and no dialog to be left showing.
 */
package com.pelbelia.live.ui.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.upload.FormHost;
import com.pelbelia.live.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveHostComplantActivityTest {

    /**
     * Builds the screen with room, user and nickname in the data extra, then settles the backend
     * so work started on creation is finished before the caller inspects the screen.
     */
    private LiveHostComplantActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHostComplantActivity.class)
                .putExtra("data", "{\"liveid\":\"2001\",\"uid\":\"1002\",\"userNiceName\":\"阿杰\"}");
        LiveHostComplantActivity a = Robolectric.buildActivity(LiveHostComplantActivity.class, intent).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void complaintNeedsReasonTextAndPictureThenSends() {
        TestBackend.start();
        LiveHostComplantActivity a = start();
        TextView commit = a.findViewById(R.id.tv_complaint_commit);
        RecyclerView grid = a.findViewById(R.id.rv_complaint);
        // The host name label comes from userNiceName in the data extra.
        assertEquals("阿杰", ((TextView) a.findViewById(R.id.tv_host_name)).getText().toString());

        assertEquals("投诉类型不能为空", FormHost.click(commit));
        a.findViewById(R.id.ll_complant_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The check image in row 2 is tapped rather than the row itself; the confirm button then
        // applies the choice and closes the sheet.
        FormHost.row(sheet.findViewById(R.id.reasonList), 2).findViewById(R.id.check_image).performClick();
        sheet.findViewById(R.id.actionConfirm).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("诈骗", ((TextView) a.findViewById(R.id.tv_complaint_type)).getText().toString());
        assertEquals("投诉原因不能为空", FormHost.click(commit));
        ((TextView) a.findViewById(R.id.tv_des)).setText("骗了金币");
        assertEquals("上传凭证不能为空", FormHost.click(commit));
        // No complaint request yet, so each refused submit stopped before reaching the backend.
        assertTrue(Backend.requests("Live.SetReportUser").isEmpty());
        FormHost.pick(a, grid);
        FormHost.pick(a, grid);
        FormHost.delete(grid, 0);
        // One picture is left from the two picks, plus one more grid cell, giving two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        FormHost.submitRefusedThenAccepted(a, commit);
        JSONObject sent = Backend.world().getJSONArray("reports").getJSONObject(0);
        // The complaint targets the uid from the data extra, not the room id.
        assertEquals("1002", sent.getString("touid"));
        // The type name 诈骗 and the reason 骗了金币 are joined with no separator.
        assertEquals("诈骗骗了金币", sent.getString("content"));
        assertEquals(Collections.singletonList(FormHost.uploaded().get(1)), sent.getJSONArray("thumbs").toJavaList(String.class));
    }

    @Test
    public void failedUploadAddsNoPicture() throws IOException {
        TestBackend.start();
        // Binding port 0 takes a free port, and closing it at the end of the block leaves an
        // address that refuses connections; that address becomes the upload host.
        try (ServerSocket closed = new ServerSocket(0)) {
            CommonAppConfig.getInstance().setUploadHost("127.0.0.1:" + closed.getLocalPort());
        }
        // The screen is created after the host change, so its uploads go to the closed port.
        LiveHostComplantActivity a = start();
        RecyclerView grid = a.findViewById(R.id.rv_complaint);
        FormHost.pick(a, grid);
        // A single item, fewer than the two seen after one picture survives a delete, so the
        // failed upload added no picture.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        // The latest dialog must not be left showing after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

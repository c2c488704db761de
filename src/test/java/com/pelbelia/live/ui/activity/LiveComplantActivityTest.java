/*
 * Walks the live-room report screen through its checks with a test backend running. The checks run
 * in order (type, then reason text, then picture), and each blocks submission with its own message
 * while no Live.SetReport request is sent. After two pictures are picked and the first is deleted,
 * the submit goes through. The stored report must carry the room id, the type name followed by the
 * reason, and only the remaining uploaded picture.
 */
package com.pelbelia.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.TestBackend;
import com.pelbelia.common.upload.FormHost;
import com.pelbelia.live.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveComplantActivityTest {

    @Test
    public void reportNeedsTypeReasonAndPictureThenSends() {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveComplantActivity.class)
                .putExtra("data", "{\"liveid\":\"2001\",\"uid\":\"1002\"}");
        LiveComplantActivity a = Robolectric.buildActivity(LiveComplantActivity.class, intent).setup().get();
        TextView commit = a.findViewById(R.id.tv_complaint_commit);
        RecyclerView grid = a.findViewById(R.id.rv_complaint_pic);

        assertEquals("请选择举报类型", FormHost.click(commit));
        FormHost.row(a.findViewById(R.id.rv_complaint_type), 2).performClick();
        // Row 2 is looked up again after the click to read its name and colour, which must show
        // the selection.
        TextView type = FormHost.row(a.findViewById(R.id.rv_complaint_type), 2).findViewById(R.id.tv_complaint_type_name);
        assertEquals("骚扰广告", type.getText().toString());
        // The chosen row's name takes the blue_83fa colour.
        assertEquals(a.getResources().getColor(R.color.blue_83fa), type.getCurrentTextColor());
        assertEquals("举报理由不能为空", FormHost.click(commit));
        ((TextView) a.findViewById(R.id.tv_des)).setText("刷屏");
        assertEquals("上传凭证不能为空", FormHost.click(commit));
        // No report request yet, so each refused submit stopped before reaching the backend.
        assertTrue(Backend.requests("Live.SetReport").isEmpty());
        FormHost.pick(a, grid);
        FormHost.pick(a, grid);
        FormHost.delete(grid, 0);
        // Two items remain after one of two pictures is deleted, so the grid holds one cell
        // besides the pictures.
        assertEquals(2, grid.getAdapter().getItemCount());

        FormHost.submitRefusedThenAccepted(a, commit);
        // The backend's stored state is read directly, so the checks cover what the server
        // received, not what the screen shows.
        JSONObject sent = Backend.world().getJSONArray("reports").getJSONObject(0);
        assertEquals("2001", sent.getString("liveid"));
        // The type name 骚扰广告 and the reason 刷屏 are joined with no separator.
        assertEquals("骚扰广告刷屏", sent.getString("content"));
        // Index 1 of the uploaded list is the second pick, the one left after deleting position 0.
        assertEquals(Collections.singletonList(FormHost.uploaded().get(1)), sent.getJSONArray("thumbs").toJavaList(String.class));
    }
}

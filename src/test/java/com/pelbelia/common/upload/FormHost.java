package com.pelbelia.common.upload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.live.R;
import com.pelbelia.server.Backend;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Test host for the picture forms: picks album pictures into a grid, deletes them, submits. */
public final class FormHost {

    /** Row position of grid, laid out. */
    public static View row(RecyclerView grid, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the add tile, chooses 相册, returns a picture to the activity and waits for its upload. */
    public static void pick(Activity activity, RecyclerView grid) {
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.iv_add_pic).performClick();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assert "相册".equals(((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://album/" + System.nanoTime());
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 10_000;
        do {
            TestBackend.settle();
        } while (loading.isShowing() && System.currentTimeMillis() < end);
        TestBackend.settle();
    }

    /** Taps the delete mark of the picture at position. */
    public static void delete(RecyclerView grid, int position) {
        row(grid, position).findViewById(R.id.iv_del).performClick();
    }

    /** Clicks view, waits for the answer and returns the latest toast. */
    public static String click(View view) {
        ShadowToast.reset();
        view.performClick();
        TestBackend.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits with a refused token (the message shows, the screen stays), then with the seed's (it closes). */
    public static void submitRefusedThenAccepted(Activity activity, View commit) {
        CommonAppConfig.getInstance().setLoginInfo("1001", "bad", false);
        assertEquals("登录状态失效，请重新登录", click(commit));
        assertFalse(activity.isFinishing());
        CommonAppConfig.getInstance().setLoginInfo("1001", "t1001", false);
        click(commit);
        assertTrue(activity.isFinishing());
    }

    /** The remote names of the uploads the stand-in took, in order. */
    public static List<String> uploaded() {
        return Backend.requests("upload").stream().map(p -> p.get("key")).collect(Collectors.toList());
    }
}

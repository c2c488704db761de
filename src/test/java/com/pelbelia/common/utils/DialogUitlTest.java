/*
 * Drives two dialog helpers in one activity and records every callback argument in a single list,
 * so the order of the calls can be checked. The string-array dialog is built from resource ids,
 * and tapping its second row must dismiss it and report that row's text with its id as the tag.
 * The builder dialog is then clicked twice: the cancel tap must not reach the click callback, and
 * the confirm tap must pass the dialog and its content and close it.
 */
package com.pelbelia.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.pelbelia.common.R;
import com.pelbelia.common.activity.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUitlTest {

    @Test
    public void stringArrayReportsTextAndIdAndBuilderConfirms() {
        Activity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
        List<Object> got = new ArrayList<>();
        DialogUitl.showStringArrayDialog(activity, new Integer[]{R.string.common_cancel, R.string.common_confirm},
                (text, tag) -> { got.add(text); got.add(tag); });
        Dialog list = ShadowDialog.getLatestDialog();
        // The rows sit in the first child of the content frame, in array order, so child 1 is the
        // common_confirm entry.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        assertFalse(list.isShowing());

        Dialog confirm = new DialogUitl.Builder(activity).setTitle("T").setContent("C").setConfrimString("同意")
                .setCancelString("取消").setCancelable(false)
                .setClickCallback((dialog, content) -> { got.add(dialog); got.add(content); }).build();
        confirm.show();
        confirm.findViewById(R.id.btn_cancel).performClick();
        // Shown again after the cancel tap, so the confirm button is clicked on a displayed
        // dialog.
        confirm.show();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertFalse(confirm.isShowing());
        // The first pair comes from the list dialog: the text of the confirm resource, then its
        // id.
        assertEquals("确定", got.get(0));
        assertEquals(R.string.common_confirm, got.get(1));
        assertSame(confirm, got.get(2));
        assertEquals("C", got.get(3));
        // Four entries in all, so the cancel tap added nothing to the list.
        assertEquals(4, got.size());
    }
}

/*
 * Shows InteractFragment bound to option 2 in a plain AppCompatActivity against TestBackend and
 * checks its interaction list. The first test checks how like rows are bound and that tapping one
 * opens DynamicDetailActivity with the post's JSON; the second grows the backend's interactions,
 * scrolls to page through them, then recreates the activity to see the option kept.
 */
package com.pelbelia.main.fragment;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.pelbelia.TestBackend;
import com.pelbelia.dynamic.ui.activity.DynamicDetailActivity;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InteractFragmentTest {

    @Test
    public void likesShowVideoThumbDropCommentlessRowsAndOpenThePost() {
        TestBackend.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup() because AppCompatActivity needs one by the
        // time it creates its views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        InteractFragment fragment = new InteractFragment().bind(2);
        // commitNow attaches the fragment at once, so settle then handles the replies to its first
        // request.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestBackend.settle();

        RecyclerView list = fragment.requireView().findViewById(R.id.reclyView);
        assertEquals(2, list.getAdapter().getItemCount());
        View video = row(list, 0);
        assertEquals("阿杰", text(video, R.id.tv_name));
        assertEquals("赞了你的动态", text(video, R.id.tv_type));
        assertEquals("上分视频", text(video, R.id.tv_content));
        assertEquals(View.VISIBLE, video.findViewById(R.id.rel_img).getVisibility());
        // Only the video row shows the thumbnail area; the second row hides it.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rel_img).getVisibility());

        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The post's did travels inside the JSON string of the data extra.
        assertTrue(opened.getStringExtra("data").contains("\"did\":\"d3\""));
    }

    @Test
    public void pagesPastAFullPageAndKeepsItsOptionWhenRecreated() {
        TestBackend.start();
        JSONArray interactions = Backend.world().getJSONArray("interactions");
        for (int i = 0; i < 5; i++) {
            // Five copies of the interaction at index 2 are appended; with them the list is
            // expected to reach 7 rows after 2 are dropped.
            interactions.add(interactions.getJSONObject(2).clone()); // more likes: 9, 2 of them dropped
        }
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InteractFragment().bind(2)).commitNow();
        TestBackend.settle();
        RecyclerView list = controller.get().findViewById(R.id.reclyView);
        for (int i = 0; i < 3; i++) {
            // Scrolling to the last row binds it, which is expected to request the next page;
            // settle delivers the reply before the next scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestBackend.settle();
        }
        assertEquals(7, list.getAdapter().getItemCount());

        controller.recreate();
        TestBackend.settle();
        list = controller.get().findViewById(R.id.reclyView);
        assertEquals("赞了你的动态", text(row(list, 0), R.id.tv_type));
        // Requests are counted from TestBackend.start, so which request sits at index 3 depends on
        // how many pages the scrolling above asked for.
        assertEquals("2", Backend.requests("Dynamic.GetInteractive").get(3).get("option"));
    }
}

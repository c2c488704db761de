/*
 * Robolectric tests of TodayRecommendActivity's paged list against TestBackend. Scrolling to the
 * last row asks Home.DayRecom for the next page until a page ends the paging, a pull on
 * srl_recommend reloads page 1, and rows open the user's home or OrderMakeActivity. pages() lists
 * the p parameter of every Home.DayRecom request the backend received, so paging is checked
 * through the request history. A failed request leaves the page counter where it was, so the next
 * scroll asks for the same page again.
 */
package com.pelbelia.main.activity;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.ListHost;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.AdapterTodayRecommend;
import com.pelbelia.main.bean.TodyRecommendBean;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TodayRecommendActivityTest {

    @Test
    public void pagesUntilEmptyPullReloadsAndRowsOpenHomeAndOrder() {
        TestBackend.start();
        TodayRecommendActivity activity = Robolectric.buildActivity(TodayRecommendActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        View first = row(list, 0);
        assertEquals("阿杰", text(first, R.id.tv_name));
        assertEquals("王者荣耀|和平精英|英雄联盟", text(first, R.id.tv_label));
        // The first user's nested rv_item_today list holds two items.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_item_today)).getAdapter().getItemCount());

        // Four scrolls to the end send only pages 2 and 3; after page 3 no further request is
        // made, leaving seven rows.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            TestBackend.settle();
        }
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("[1, 2, 3]", pages().toString());

        list.scrollToPosition(0);
        TestBackend.settle();
        pull(activity);
        // The pull sends page 1 again as the fourth request, and the first row is reloaded.
        assertEquals("1", pages().get(3));
        assertEquals("阿杰", text(row(list, 0), R.id.tv_name));

        // With a skill list, the pay tap opens OrderMakeActivity; the row tap opens user 1002's
        // home.
        row(list, 0).findViewById(R.id.tv_order_pay).performClick();
        TestBackend.settle();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderMakeActivity.class.getName(), order.getComponent().getClassName());
        row(list, 0).performClick();
        assertEquals("1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("uid"));
        // a user without a skill list has nothing to order: the pay tap opens nothing
        ((TodyRecommendBean) ((AdapterTodayRecommend) list.getAdapter()).getData().get(0).getData()).setSkill_list(null);
        row(list, 0).findViewById(R.id.tv_order_pay).performClick();
        TestBackend.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void userWithoutSkillListGetsAnEmptyLabel() {
        // A user with an empty type3 object and no skill_list must bind with an empty label.
        TodyRecommendBean bean = JSON.parseObject("{\"user_nickname\":\"北辰\",\"sex\":\"1\",\"age\":\"25\",\"type3\":{}}", TodyRecommendBean.class);
        // ListHost.show hosts the adapter by itself, with no activity or backend.
        RecyclerView list = ListHost.show(new AdapterTodayRecommend(new ArrayList<>(Arrays.asList(new BaseEntity<>(1, bean)))));
        assertEquals("", text(row(list, 0), R.id.tv_label));
    }

    @Test
    public void aFailedPageOrRefreshEndsAndTheNextTryAsksForTheSamePage() {
        String host = TestBackend.start();
        TodayRecommendActivity activity = Robolectric.buildActivity(TodayRecommendActivity.class).setup().get();
        TestBackend.settle();
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        // no view cache: scrolling back to the last row binds it again, as in a longer list
        list.setItemViewCacheSize(0);
        CommonAppConfig.getInstance().setHost("http://127.0.0.1:1");
        pull(activity);
        assertEquals(0f, list.getTranslationY(), 0f); // the failed refresh ends
        // Reaching row 4 sends a page request that fails; scrolling back to 0 and down again
        // rebinds the last row with no view cache.
        list.scrollToPosition(4);
        TestBackend.settle();
        list.scrollToPosition(0);
        TestBackend.settle();

        // Failed requests never reach the backend, so after the host is restored pages() shows 1
        // then 2: the retry asks for page 2 rather than skipping ahead.
        CommonAppConfig.getInstance().setHost(host);
        list.scrollToPosition(4);
        TestBackend.settle();
        assertEquals("[1, 2]", pages().toString());
        assertEquals(7, list.getAdapter().getItemCount());
    }

    private static void pull(TodayRecommendActivity activity) {
        // Synthesizes a downward drag from y 10 to 400 over 100 ms on the refresh layout, far
        // enough to start a refresh, then waits for the reload.
        View srl = activity.findViewById(R.id.srl_recommend);
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, 10, 400, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        TestBackend.settle();
    }

    private static List<String> pages() {
        // Requests are recorded in order, so index 3 is the fourth DayRecom request.
        return Backend.requests("Home.DayRecom").stream().map(r -> r.get("p")).collect(Collectors.toList());
    }
}

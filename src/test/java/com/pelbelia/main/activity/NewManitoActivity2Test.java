/*
 * Robolectric test of NewManitoActivity2's recommended list against TestBackend. It filters by
 * skill through a sort popup, checks that picking the order already in use sends no new
 * Home.GetRecom request, plays a row's voice clip through ShadowMediaPlayer and opens a user's
 * skill home from a row. pick() drives each popup: tap the sort button, wait, then tap an option
 * row in the latest PopupWindow.
 */
package com.pelbelia.main.activity;

import static android.os.Looper.getMainLooper;
import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.TestBackend;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.SkillRecomAdapter;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewManitoActivity2Test {

    @Test
    public void skillFilterReloadsSameOrderDoesNotAndRowOpensSkillHome() {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        NewManitoActivity2 activity = Robolectric.buildActivity(NewManitoActivity2.class).setup().get();
        TestBackend.settle();
        RecyclerView list = activity.findViewById(R.id.crv_list);
        assertEquals(4, list.getAdapter().getItemCount());

        pick(activity, R.id.btn_sort_3, 2);
        assertEquals("和平精英", text(activity.getWindow().getDecorView(), R.id.mSortText3));
        List<Map<String, String>> calls = Backend.requests("Home.GetRecom");
        // The newest Home.GetRecom request carries the chosen skillid 5, and the reload leaves
        // three rows.
        assertEquals("5", calls.get(calls.size() - 1).get("skillid"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("阿杰", text(row(list, 0), R.id.tv_skill_username));

        pick(activity, R.id.btn_sort_1, 0);
        // Option 0 of the first sort is the order already shown, so the request count stays where
        // it was.
        assertEquals(calls.size(), Backend.requests("Home.GetRecom").size());

        String voice = ((SkillRecomAdapter) list.getAdapter()).getList().get(1).getSkillinfo().get(0).getVoice();
        // The clip is registered as 5000 ms long with a 2000 ms preparation delay, so the player
        // is only ready after the looper has advanced 2 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 2000));
        long tap = SystemClock.uptimeMillis();
        row(list, 1).findViewById(R.id.iv_voice).performClick();
        assertTrue(((SkillRecomAdapter) list.getAdapter()).getList().get(1).isPlay());
        // the clip prepares off the main thread, which the tap leaves at once; it plays when ready
        assertTrue(SystemClock.uptimeMillis() - tap < 1000);
        // Idling 2 s of main-looper time covers the 2000 ms preparation, after which the
        // activity's player is playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.getMMediaPlayer().isPlaying());
        TestBackend.settle();
        row(list, 0).performClick();
        assertEquals("1002", shadowOf(app).getNextStartedActivity().getStringExtra("uid"));
    }

    private static void pick(NewManitoActivity2 activity, int button, int option) {
        activity.findViewById(button).performClick();
        TestBackend.settle();
        // The options live in the reclyView list of the popup window shown last; the settle after
        // the option tap lets the reload it sends finish.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reclyView);
        row(rows, option).performClick();
        TestBackend.settle();
    }
}

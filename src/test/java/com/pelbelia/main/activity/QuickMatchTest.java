/*
 * Robolectric tests of the quick-match flow against TestBackend. FlashSouActivity submits a search
 * and polls for matches, FlashUserActivity pages through the matched users, and
 * FastMatchingActivity shows an order's matches and refreshes them. A ShadowMediaPlayer create
 * listener records every MediaPlayer in players, and onCancel records the OrderCancelEvent
 * delivered through EventBus. matches() fetches order 5001's list through MainHttpUtil.GetLiveid
 * and registers every clip with ShadowMediaPlayer so the screens can prepare them; tests pass its
 * JSON as the data extra.
 */
package com.pelbelia.main.activity;

import static android.os.Looper.getMainLooper;
import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.event.OrderCancelEvent;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.server.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest {

    /**
     * Filled in creation order by the listener set in setUp, so the last entry is the newest
     * player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Boxed so that null means no OrderCancelEvent arrived; only onCancel sets it, and only while
     * this instance is registered.
     */
    private Boolean cancelled;

    @Before
    public void setUp() {
        TestBackend.start();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void searchSubmitsPollsAndOpensTheMatches() {
        FlashSouActivity sou = search("4");
        TestBackend.settle();
        // A short idle runs the first poll; for skill 4 it already returns matches, so
        // FlashUserActivity starts with three users.
        poll(Duration.ofMillis(20));
        Intent next = shadowOf(sou).getNextStartedActivity();
        assertEquals(FlashUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, JSON.parseArray(next.getStringExtra("data")).size());
        // The submitted order is the backend's first drip; its id is the orderid sent with
        // Drip.GetLiveid.
        String order = Backend.world().getJSONArray("drips").getJSONObject(0).getString("id");
        assertEquals("4", Backend.requests("Drip.SetDrip").get(0).get("skillid"));
        assertEquals(order, Backend.requests("Drip.GetLiveid").get(0).get("orderid"));
        assertTrue(sou.isFinishing());
    }

    @Test
    public void searchWithoutMatchesOpensAnEmptyListAfterTheFifthPoll() {
        FlashSouActivity sou = search("2");
        TestBackend.settle();
        // Each step idles 3.1 s, and at most six steps run; skill 2 has no matches, so the search
        // stops after the fifth Drip.GetLiveid and opens the user list with an empty array.
        for (int i = 0; i < 6 && shadowOf(sou).peekNextStartedActivity() == null; i++) {
            poll(Duration.ofMillis(3100));
        }
        assertEquals(5, Backend.requests("Drip.GetLiveid").size());
        assertEquals("[]", shadowOf(sou).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void matchedUsersShowTheirPricesPlayVoiceOpenSkillHomeAndCancelOnClose() {
        // Registered so onCancel receives the event posted when the activity is destroyed; it is
        // unregistered before the final checks.
        EventBus.getDefault().register(this);
        String users = matches();
        ActivityController<FlashUserActivity> controller = Robolectric.buildActivity(FlashUserActivity.class,
                new Intent().putExtra("data", users)).setup();
        TestBackend.settle();
        FlashUserActivity activity = controller.get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView pages = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.bannerLayout)).getChildAt(0);
        View first = row(pages, 0);
        TextView price = first.findViewById(R.id.price);
        // The first user has a discount: discount_price shows 15 and price shows the original
        // per-round price struck through, while the second user shows only 12 with price gone.
        assertEquals("15", text(first, R.id.discount_price));
        assertEquals("20币/局", price.getText().toString());
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("王者", text(first, R.id.game_level));
        // Each tag follows the prefix with two spaces after it, the last one included.
        assertEquals("个性标签：稳  带飞  幽默  ", text(first, R.id.tv_label));
        // 12'' comes from the match data, not from the 10000 ms duration registered with the
        // shadow player.
        assertEquals("12''", text(first, R.id.voice_time));
        assertEquals("12", text(row(pages, 1), R.id.discount_price));
        assertEquals(View.GONE, row(pages, 1).findViewById(R.id.price).getVisibility());

        // Tapping play starts the activity's player once the looper runs, and voice_img switches
        // to an AnimationDrawable.
        first.findViewById(R.id.btn_voice).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getMMediaPlayer().isPlaying());
        assertTrue(((ImageView) first.findViewById(R.id.voice_img)).getDrawable() instanceof AnimationDrawable);
        // Moving the banner to page 1 switches the player's data source to the second user's clip.
        pages.scrollToPosition(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(voice(JSON.parseArray(users), 1)), shadowOf(activity.getMMediaPlayer()).getDataSource());

        // tv_btn opens SkillHomeActivity for user 1002 with the searched skill 4.
        first.findViewById(R.id.tv_btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1002", home.getStringExtra("uid"));
        assertEquals("4", home.getStringExtra("skillId"));

        // Destroying the activity cancels the order: the first drip's status becomes "-1" and an
        // OrderCancelEvent with isCancelled true is posted, so a null cancelled fails the check.
        controller.pause().stop().destroy();
        TestBackend.settle();
        EventBus.getDefault().unregister(this);
        assertEquals("-1", Backend.world().getJSONArray("drips").getJSONObject(0).getString("status"));
        assertEquals(true, cancelled);
    }

    @Test
    public void aFailedOrderLookupIsShownAndTheBannerAnimatesItsPageAfterRowsAreRecycled() {
        JSONArray users = JSON.parseArray(matches());
        users.addAll(JSON.parseArray(matches())); // six pages, so scrolling rebinds recycled rows
        synchronized (Backend.class) { // the server answers the order once the host is down
            search("4");
            // Points the client at a host that refuses connections; requests after this fail and
            // show a toast starting with "Failed to connect".
            CommonAppConfig.getInstance().setHost("http://127.0.0.1:1");
        }
        TestBackend.settle();
        // String.valueOf turns a missing toast into "null", so the check fails instead of
        // throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        // Cleared so the next check only sees a toast raised by FlashUserActivity.
        ShadowToast.reset();

        FlashUserActivity activity = Robolectric.buildActivity(FlashUserActivity.class,
                new Intent().putExtra("data", users.toJSONString())).setup().get();
        TestBackend.settle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        RecyclerView pages = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.bannerLayout)).getChildAt(0);
        // Jumping to the last page and back rebinds recycled rows; each page that becomes current
        // must still show the animated voice drawable.
        for (int i : new int[]{5, 0}) {
            pages.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            assertTrue(((ImageView) row(pages, i).findViewById(R.id.voice_img)).getDrawable() instanceof AnimationDrawable);
        }
    }

    @Test
    public void fastMatchingShowsEmptyOrPagesPlaysTheClipAndRefreshesTheCount() throws InterruptedException {
        FastMatchingActivity empty = Robolectric.buildActivity(FastMatchingActivity.class,
                new Intent().putExtra("data", "[]").putExtra("id", "5001")).setup().get();
        // An empty data array shows the rel_dispaly empty view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rel_dispaly).getVisibility());

        // Only the first match, so the screen starts with one page; the refresh later brings all
        // three.
        JSONArray one = new JSONArray(JSON.parseArray(matches()).subList(0, 1));
        ActivityController<FastMatchingActivity> controller = Robolectric.buildActivity(FastMatchingActivity.class,
                new Intent().putExtra("data", one.toJSONString()).putExtra("id", "5001")).setup();
        shadowOf(getMainLooper()).idle();
        FastMatchingActivity activity = controller.get();
        RecyclerView pages = activity.findViewById(R.id.rv_fast_match);
        assertEquals(View.GONE, activity.findViewById(R.id.rel_dispaly).getVisibility());
        assertEquals("阿杰", text(row(pages, 0), R.id.name));
        // The newest player belongs to this screen; with no preparation delay its clip is already
        // playing after one idle.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(voice(one, 0)), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        View button = row(pages, 0).findViewById(R.id.btn_voice);
        // The voice button toggles: first pause, then resume.
        button.performClick();
        assertFalse(player.isPlaying());
        button.performClick();
        assertTrue(player.isPlaying());

        // A real-time wait rather than a looper idle; after 3.2 s and a settle the count and the
        // list show all three matches.
        Thread.sleep(3200);
        TestBackend.settle();
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_fast_match_num)).getText().toString());
        assertEquals(3, pages.getAdapter().getItemCount());
        controller.destroy();
    }

    @Subscribe
    public void onCancel(OrderCancelEvent event) {
        cancelled = event.isCancelled();
    }

    private FlashSouActivity search(String skill) {
        return Robolectric.buildActivity(FlashSouActivity.class,
                new Intent().putExtra("parame", "{\"skillid\":\"" + skill + "\",\"sex\":\"0\"}")).setup().get();
    }

    private static void poll(Duration wait) {
        // Advances main-looper time by wait so timed posts such as the next poll run, then lets
        // the requests they send finish.
        shadowOf(getMainLooper()).idleFor(wait);
        TestBackend.settle();
    }

    /** Order 5001's matches as the server lists them, each clip known to the player. */
    private static String matches() {
        // A one-element array lets the anonymous callback hand back the list; settle() runs the
        // request so list[0] is set before it is parsed.
        String[] list = new String[1];
        MainHttpUtil.GetLiveid("5001", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // info[0] is a JSON object whose list field holds the matches.
                list[0] = JSON.parseObject(info[0]).getString("list");
            }
        });
        TestBackend.settle();
        JSONArray users = JSON.parseArray(list[0]);
        for (int i = 0; i < users.size(); i++) {
            // Every clip gets a 10000 ms duration and no preparation delay, so players prepare as
            // soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice(users, i)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        return list[0];
    }

    private static String voice(JSONArray users, int i) {
        // Each match keeps its clip source under authinfo.voice.
        return users.getJSONObject(i).getJSONObject("authinfo").getString("voice");
    }
}

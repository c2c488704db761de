/*
 * Robolectric tests of the guild screens against TestBackend: the cancel log and cancel request
 * list, the leave screen with its fee prompt, the recommendation slots and the account records.
 * open() builds an activity from the given extras and waits for its first requests; drag() and
 * pickStart() drive the date picker's wheels with synthetic touches; leave() runs one whole leave
 * attempt as a user and returns the red amount in the confirm prompt. Results are checked on
 * screen and through Backend.requests and Backend.user.
 */
package com.pelbelia.main.activity.guild;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.TestBackend;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuildScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers may pass a bare Intent or one captured from
        // a started activity.
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        TestBackend.settle();
        return activity;
    }

    private static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Drags the wheel by steps rows (positive: to later items) and lets go. */
    public static void drag(View wheel, int steps) {
        // A row is taken as a fifth of the wheel's height and the drag starts at mid-height;
        // moving the finger up by steps rows scrolls to later items.
        float row = wheel.getHeight() / 5f, y = wheel.getHeight() / 2f;
        // A zero height means the wheel was never laid out, and a drag of zero rows would move
        // nothing.
        assertTrue(row > 0);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Steps of 99 overshoot the end, so the wheel settles on its last item, today's value.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - steps * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - steps * row, 0));
    }

    /** Opens the start picker, moves it to today and back daysBack days (not before the 1st), and finishes. */
    private static void pickStart(Activity a, int daysBack) {
        a.findViewById(R.id.ll_start).performClick();
        TestBackend.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the three wheels share the screen's width
        assertEquals(a.getResources().getDisplayMetrics().widthPixels / 3f, picker.findViewById(R.id.year).getWidth(), 1);
        drag(picker.findViewById(R.id.year), 99);
        drag(picker.findViewById(R.id.month), 99);
        drag(picker.findViewById(R.id.day), 99);
        drag(picker.findViewById(R.id.day), -daysBack);
        picker.findViewById(R.id.tv_finish).performClick();
        // Finish closes the picker; tv_search then reloads the list with the new start date.
        assertFalse(picker.isShowing());
        a.findViewById(R.id.tv_search).performClick();
        TestBackend.settle();
    }

    @Test
    public void cancelLogListsTheMonthThenANarrowerRangeThenNothing() {
        TestBackend.start();
        CancelGuildLogActivity a = open(CancelGuildLogActivity.class, new Intent().putExtra("data", "1"));
        assertEquals(4, rows(a, R.id.rv_cancel_guild_log)); // 2, 6, 15 and 25 days ago
        // Only a drop is asserted, since the start cannot go before the month's 1st and the exact
        // count depends on today's date.
        pickStart(a, 10);
        int fewer = rows(a, R.id.rv_cancel_guild_log);
        assertTrue(fewer < 4);
        // Starting today leaves nothing, the nearest entry being 2 days old, so the list shows a
        // single empty-state row.
        pickStart(a, 0);
        RecyclerView list = a.findViewById(R.id.rv_cancel_guild_log);
        assertEquals("暂无记录", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText());
        String today = ((TextView) a.findViewById(R.id.tv_end)).getText().toString();
        // The range label joins start and end with "~", both today here.
        assertEquals(today + "~" + today, ((TextView) a.findViewById(R.id.tv_check_time)).getText());
    }

    @Test
    public void cancelListAcceptsARequestAfterTheConfirm() {
        TestBackend.start();
        CancelListGuildActivity a = open(CancelListGuildActivity.class, new Intent().putExtra("data", "1"));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, rows(a, R.id.recyclerView));
        // Accepting asks for confirmation first; the confirmed call sends Guild.GoutGuild with
        // status "5" and the row disappears, leaving the second request.
        row(list, 0).findViewById(R.id.tv_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        assertEquals("5", Backend.requests("Guild.GoutGuild").get(0).get("status"));
        assertEquals(1, rows(a, R.id.recyclerView));
        assertEquals("木木", text(row(list, 0), R.id.tv_name));
        open(CancelListGuildActivity.class, new Intent().putExtra("data", "9")); // refused: no such guild
        assertEquals("公会不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the leave screen as uid, confirms the button's action and returns the amount the prompt shows in red. */
    private static String leave(String uid, int button, boolean leaves) {
        // Each call restarts the backend for uid, so request checks after it only see this
        // attempt.
        TestBackend.start(uid);
        GuildCancelActivity a = open(GuildCancelActivity.class, new Intent().putExtra("data", "1"));
        a.findViewById(button).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        CharSequence content = ((TextView) tip.findViewById(R.id.content)).getText();
        tip.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        assertEquals(leaves, a.isFinishing());
        // A plain-text prompt carries no amount, and null is returned.
        if (!(content instanceof Spanned)) {
            return null;
        }
        // The first ForegroundColorSpan marks the amount, and it must use colorRed1.
        ForegroundColorSpan span = ((Spanned) content).getSpans(0, content.length(), ForegroundColorSpan.class)[0];
        assertEquals(tip.getContext().getColor(R.color.colorRed1), span.getForegroundColor());
        return content.subSequence(((Spanned) content).getSpanStart(span), ((Spanned) content).getSpanEnd(span)).toString();
    }

    @Test
    public void guildCancelChargesEachMemberAFifthOfTheirMonthsFlowAndSendsEachType() {
        assertEquals("12.00", leave("1003", R.id.cv_guild_cancel, true)); // flow 60.00 this month
        assertEquals("1", Backend.requests("Guild.OutGuild").get(0).get("type"));
        // 1003's coin ends at 288.00 once the 12.00 fee is charged.
        assertEquals("288.00", Backend.user("1003").getString("coin"));
        assertEquals("0.00", leave("1005", R.id.cv_guild_cancel, true)); // flow only 50 days ago
        // rl_cancel leaves with type "0"; its prompt's amount is not checked.
        leave("1006", R.id.rl_cancel, true);
        assertEquals("0", Backend.requests("Guild.OutGuild").get(0).get("type"));
        // 1002's fee of 64.00 exceeds its 60.00 coin, so the backend refuses, the screen stays
        // open and the coin is unchanged.
        assertEquals("64.00", leave("1002", R.id.cv_guild_cancel, false)); // 60.00 in the wallet: refused, the screen stays
        assertEquals("余额不足，无法强制解约", ShadowToast.getTextOfLatestToast());
        assertEquals("60.00", Backend.user("1002").getString("coin"));
    }

    @Test
    public void puushShowsTheSlotsAndOpensTheListOnlyWithSlots() {
        TestBackend.start();
        PuushActivity a = open(PuushActivity.class, new Intent().putExtra("data", "1").putExtra("num", 3));
        // Each label is used slots over the total, the total coming from the num extra 3.
        assertEquals("2/3 人", ((TextView) a.findViewById(R.id.tv_one)).getText());
        assertEquals("1/3 人", ((TextView) a.findViewById(R.id.tv_two)).getText());
        assertEquals("1/3 人", ((TextView) a.findViewById(R.id.tv_three)).getText());
        a.findViewById(R.id.ll_three).performClick();
        // ll_three opens PushListActivity with type 4.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PushListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("type", 0));
        // Without num, ll_one starts nothing and only shows the no-slot toast.
        a = open(PuushActivity.class, new Intent().putExtra("data", "1"));
        a.findViewById(R.id.ll_one).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("黄金公会等级暂无推荐位，请提升公会等级后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemListsTheMonthsRecordsAndSearchReloadsPageOne() {
        TestBackend.start();
        Activity host = Robolectric.buildActivity(PushListActivity.class).setup().get();
        // forward() starts ItemActivity from host, and the captured intent is then opened like any
        // other.
        ItemActivity.forward(host, "1");
        ItemActivity a = open(ItemActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(4, rows(a, R.id.recyclerView)); // 1, 4, 9 and 22 days ago
        List<Map<String, String>> sent = Backend.requests("Guild.GetAccount");
        String time = Backend.world().getJSONArray("guilds").getJSONObject(0).getJSONArray("accounts").getJSONObject(0).getString("addtime");
        // The row time is built from addtime's month (characters 5 and 6) and day (characters 8
        // and 9), followed by the hour.
        assertEquals(time.substring(5, 7) + "月" + time.substring(8, 10) + "日 10:00", text(row(list, 0), R.id.tv_time));
        assertEquals("+120.00", text(row(list, 0), R.id.tv_money));
        a.findViewById(R.id.tv_search).performClick();
        TestBackend.settle();
        // Search sends page 1 with the date shown in tv_time, and the reload keeps the same four
        // rows.
        Map<String, String> search = sent.get(sent.size() - 1);
        assertEquals("1", search.get("p"));
        assertEquals(((TextView) a.findViewById(R.id.tv_time)).getText(), search.get("date"));
        assertEquals(4, rows(a, R.id.recyclerView));
    }
}

/*
 * Tests several live-room dialog fragments by opening each one over a host activity built from
 * room data served by the test backend. The show helper starts the backend as a given user and
 * fetches room 2001. It passes the room as JSON to the host screen, hands it to dialogs that take
 * one, shows the dialog and returns the dialog's root view. Small helpers read rows, text and the
 * next started activity. The tests cover the order dialog's seats and payment route, the my-orders
 * list's contents, routing, refresh and paging retry, and the VIP list's count and badges.
 */
package com.pelbelia.live.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelbelia.TestBackend;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.LiveAnthorBean;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.OrderBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.event.OrderChangedEvent;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;
import com.pelbelia.live.adapter.AdapterLiveOrder;
import com.pelbelia.live.http.LiveHttpUtil;
import com.pelbelia.live.ui.activity.dispatch.LiveDispatchHostActivity;
import com.pelbelia.server.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The live-room dialogs, shown on the host screen of room 2001 (seats 1002, empty, 1004, 1005). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class LiveDialogsTest {

    /**
     * Kept so a test can drive the host's lifecycle after the dialog is shown, as the my-orders
     * refresh check does.
     */
    private ActivityController<LiveDispatchHostActivity> host;

    /**
     * Starts the backend as uid and settles it both after the room fetch and after the dialog is
     * shown, so the room data and the dialog's own loads are in place when the root view is
     * returned.
     */
    private View show(String uid, AbsDialogFragment dialog) {
        TestBackend.start(uid);
        // A one-slot array lets the subscribe lambda hand the room out, since a lambda cannot
        // assign to a local variable.
        LiveBean[] room = new LiveBean[1];
        LiveHttpUtil.getLiveInfo("2001").subscribe(bean -> room[0] = bean);
        TestBackend.settle();
        host = Robolectric.buildActivity(LiveDispatchHostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LiveDispatchHostActivity.class).putExtra("data", new Gson().toJson(room[0]))).setup();
        // VIP and my-orders dialogs are shown without the room; any other dialog must have a
        // public setLiveDataBean taking a LiveBean, or the test fails with an AssertionError.
        if (!(dialog instanceof LiveVipDialogFragment || dialog instanceof LiveMyOrderDialogFragment)) {
            try {
                dialog.getClass().getMethod("setLiveDataBean", LiveBean.class).invoke(dialog, room[0]);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        dialog.show(host.get().getSupportFragmentManager());
        TestBackend.settle();
        // The window's decor view is returned so that ids inside the dialog layout can be found
        // from it.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the item view of a bound holder; findViewHolderForAdapterPosition gives null for a
     * position that is not laid out, and the class runs on a 3000dp-tall screen where more rows
     * fit.
     */
    private static View row(View root, int list, int position) {
        return ((RecyclerView) root.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity start recorded for the application, or null when none is left; each
     * call consumes one start.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void orderDialogShowsTheBalanceAndOneRowPerSeatedUser() {
        View root = show("1004", new LiveOrderDialogFragment());
        assertEquals("20.00", text(root, R.id.tv_money));
        // Four rows are expected for this room as seen by viewer 1004.
        assertEquals(4, ((RecyclerView) root.findViewById(R.id.rv_seat)).getAdapter().getItemCount());
        assertEquals("阿杰", text(row(root, R.id.rv_seat, 0), R.id.tv_host_name));
        assertEquals("一麦", text(row(root, R.id.rv_seat, 1), R.id.tv_mic_num));
        View mine = row(root, R.id.rv_seat, 2);
        assertEquals("二麦", text(mine, R.id.tv_mic_num));
        // Row 2, labelled 二麦, keeps its pay button hidden.
        assertFalse(mine.findViewById(R.id.tv_order_pay).isShown());

        View first = row(root, R.id.rv_seat, 1);
        first.findViewById(R.id.iv_charm).performClick();
        // Tapping the charm icon must open an AlertDialog.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        first.findViewById(R.id.tv_order_pay).performClick();
        // The backend is settled after the pay tap so any request it started finishes before the
        // next activity start is read.
        TestBackend.settle();
        Intent order = next();
        assertEquals("com.pelbelia.main.activity.OrderMakeActivity", order.getComponent().getClassName());
        // The skill extra is JSON text, and it must hold the seat's skill with id 4.
        assertTrue(order.getStringExtra("skill").contains("\"skillId\":\"4\""));

        // the first seat's row, bound again to a seated user with no skills, shows none
        RecyclerView seats = root.findViewById(R.id.rv_seat);
        // The data list is taken from the adapter itself, so the user at index 3 is changed in the
        // list the adapter binds from.
        List<?> rows = ((AdapterLiveOrder) seats.getAdapter()).getData();
        ((LiveAnthorBean) ((BaseEntity) rows.get(3)).getData()).getUserBean().setSkill_list(new ArrayList<>());
        // Row 1's holder, which already showed skills, is rebound with entry 3.
        seats.getAdapter().bindViewHolder(seats.findViewHolderForAdapterPosition(1), 3);
        // No skills leave the skill list with a null adapter, not an empty one.
        assertNull(((RecyclerView) first.findViewById(R.id.rv_skill)).getAdapter());
    }

    @Test
    public void myOrdersListRunningThenPastWithoutTheViewersOwnAndRouteByStatus() {
        // The viewer is 1001, and the fragment comes from getInstance called on a new instance.
        View root = show("1001", new LiveMyOrderDialogFragment().getInstance());
        RecyclerView list = root.findViewById(R.id.crv_list);
        List<String> ids = new ArrayList<>();
        for (Object o : ((RefreshAdapter<?>) list.getAdapter()).getList()) {
            ids.add(((OrderBean) o).getId());
        }
        // The adapter holds exactly these seven orders in this order.
        assertEquals("[3001, 3002, 3003, 3004, 3005, 3006, 3007]", ids.toString());

        row(root, R.id.crv_list, 0).performClick();
        // A tap on row 0 starts an activity that carries its order id.
        assertEquals("3001", next().getStringExtra("orderId"));
        View refund = row(root, R.id.crv_list, 4);
        refund.performClick();
        Intent accept = next();
        assertEquals("3005", accept.getStringExtra("orderId"));
        // Row 4 holds order 3005 and opens with isAnchor false; the default of true in the lookup
        // makes a missing extra fail.
        assertFalse(accept.getBooleanExtra("isAnchor", true));
        row(root, R.id.crv_list, 5).performClick();
        // Row 5 opens OrderAccpetActivity, while row 4's button below opens OrderMakeActivity, so
        // rows in one list lead to different screens.
        assertEquals("com.pelbelia.main.activity.OrderAccpetActivity", next().getComponent().getClassName());
        // The btn_next button inside row 4 starts its own screen, separate from the row tap.
        refund.findViewById(R.id.btn_next).performClick();
        assertEquals("com.pelbelia.main.activity.OrderMakeActivity", next().getComponent().getClassName());

        // Posting OrderChangedEvent and then pausing and resuming the host should reload the list.
        EventBus.getDefault().post(new OrderChangedEvent());
        host.pause().resume();
        TestBackend.settle();
        // Two getMyOrderList requests in all: the first load plus a single reload across the event
        // and the resume.
        assertEquals(2, Backend.requests("getMyOrderList").size());
    }

    /**
     * Runs on a 500dp-tall screen instead of the class's 3000dp, then scrolls the list to its end
     * to load more.
     */
    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void myOrdersLoadMoreAsksForTheNextPageAgainAfterAFailure() throws Exception {
        View root = show("1001", new LiveMyOrderDialogFragment().getInstance());
        RecyclerView list = root.findViewById(R.id.crv_list);
        String base = CommonAppConfig.getInstance().getHost();
        // A port bound and then released at once refuses connections, so pointing the API host
        // there makes the page-2 request fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        CommonAppConfig.getInstance().setHost("http://127.0.0.1:" + closed.getLocalPort());
        list.scrollBy(0, 10_000); // page 2 fails
        TestBackend.settle();
        // The backend address is restored; scrolling up 10 and then back down to the end asks for
        // more again.
        CommonAppConfig.getInstance().setHost(base);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10_000);
        TestBackend.settle();
        List<Map<String, String>> sent = Backend.requests("getMyOrderList");
        // The last request asked for page 2 again, not page 3, so the failed page was not skipped.
        assertEquals("2", sent.get(sent.size() - 1).get("p"));
        assertEquals(8, list.getAdapter().getItemCount()); // page 2 holds order 3008
    }

    @Test
    public void vipDialogCountsTheVipsAndShowsTheirBadges() {
        View root = show("1001", new LiveVipDialogFragment().getInstance("2001"));
        // The title field shows the count of three in parentheses.
        assertEquals("(3)", text(root, R.id.tv_tite));
        View first = row(root, R.id.crv_list, 0);
        assertEquals("夜猫", text(first, R.id.tv_name));
        // isShown also needs every parent to be visible, so these checks also confirm that the row
        // itself is displayed.
        assertTrue(first.findViewById(R.id.iv_vip).isShown());
        assertTrue(first.findViewById(R.id.iv_manito).isShown());
        assertFalse(first.findViewById(R.id.iv_nb).isShown());
        assertFalse(first.findViewById(R.id.iv_charm).isShown());
    }
}

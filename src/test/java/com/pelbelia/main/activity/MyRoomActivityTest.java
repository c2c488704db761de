/*
 * Robolectric tests of MyRoomActivity opened for guild "1" under different users. Each test starts
 * the in-process TestBackend for a uid, builds the activity, waits for its requests with
 * TestBackend.settle, and then reads the first room row of the list. They check the role badge
 * each viewer gets, which row controls respond, the owner and host dialogs, and which live
 * activity the room button starts with which LiveBean. Backend.world() is read to verify
 * server-side effects and written to stage changes the screen must pick up.
 */
package com.pelbelia.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelbelia.TestBackend;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.ui.activity.LiveAudienceActivity;
import com.pelbelia.live.ui.activity.dispatch.LiveDispatchHostActivity;
import com.pelbelia.main.R;
import com.pelbelia.server.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The qualifiers give a 400dp by 2000dp screen; row() needs the asked-for rows to be laid out on
 * it, because findViewHolderForAdapterPosition returns null for a position with no attached
 * holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MyRoomActivityTest {

    /**
     * Starts the backend for uid before building the activity, so every request the screen sends
     * is answered for that user.
     */
    private MyRoomActivity open(String uid) {
        TestBackend.start(uid);
        return open();
    }

    /**
     * Leaves the backend as it is, so a test can change Backend.world() between start and open;
     * the guild extra is always "1", and settle() lets the first load finish before rows are read.
     */
    private MyRoomActivity open() {
        MyRoomActivity activity = Robolectric.buildActivity(MyRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRoomActivity.class).putExtra("guild", "1")).setup().get();
        TestBackend.settle();
        return activity;
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Throws a NullPointerException when the position has no bound holder, so callers only ask
        // for rows that are on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // starts in order and return null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View dialog(FragmentManager fm, Class<? extends DialogFragment> cls) {
        // Dialogs are found by their class's simple name as tag in the given FragmentManager; a
        // dialog shown in a child manager must be looked up there, as the add dialog is below.
        return ((DialogFragment) fm.findFragmentByTag(cls.getSimpleName())).getDialog().getWindow().getDecorView();
    }

    @Test
    public void ownerStartsTheRoomOfItsTypeAndHasNoOwnerPicker() {
        MyRoomActivity activity = open("1002");
        View room = row(activity.getWindow().getDecorView(), 0);
        assertEquals("厅主", text(room, R.id.tv_level));
        // substring(5) drops a five-character prefix so only the room type name is compared.
        assertEquals("派单厅", text(room, R.id.tv_type).substring(5));
        room.findViewById(R.id.tv_name).performClick();
        // For the owner, tapping the name gives only the no-permission toast and opens no picker
        // dialog.
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        room.findViewById(R.id.ll_live_setting).performClick();
        // The settings row starts an activity at once, without a backend wait, carrying the room's
        // liveid 2001.
        assertEquals("2001", next().getStringExtra("liveid"));
        assertEquals("开启聊天室", text(room, R.id.room_btn));
        room.findViewById(R.id.room_btn).performClick();
        TestBackend.settle();
        Intent host = next();
        assertEquals(LiveDispatchHostActivity.class.getName(), host.getComponent().getClassName());
        LiveBean bean = new Gson().fromJson(host.getStringExtra("data"), LiveBean.class);
        assertEquals("1002", bean.getUid());
        assertEquals("派单厅", bean.getTypeName());
        // Starting the room sets islive to "1" on the backend's first room, and the screen
        // finishes itself after launching LiveDispatchHostActivity.
        assertEquals("1", Backend.world().getJSONArray("rooms").getJSONObject(0).getString("islive"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostSeesItsBadgeAndEntersTheOwnersRoomAsAudience() {
        MyRoomActivity activity = open("1004");
        View room = row(activity.getWindow().getDecorView(), 0);
        // the badge is the viewer's role in the room
        assertEquals("主持人", text(room, R.id.tv_level));
        // The host's row hides card_view.
        assertEquals(View.GONE, room.findViewById(R.id.card_view).getVisibility());
        room.findViewById(R.id.room_btn).performClick();
        TestBackend.settle();
        Intent audience = next();
        assertEquals(LiveAudienceActivity.class.getName(), audience.getComponent().getClassName());
        // The host enters as audience: type 1, and a LiveBean for owner 1002 that carries four
        // seats.
        assertEquals(1, audience.getIntExtra("type", 0));
        LiveBean bean = new Gson().fromJson(audience.getStringExtra("data"), LiveBean.class);
        assertEquals("1002", bean.getUid());
        assertEquals(4, bean.getSits().size());
    }

    @Test
    public void headPicksTheOwnerAndRemovesAndAddsHosts() {
        MyRoomActivity activity = open("1001");
        FragmentManager fm = activity.getSupportFragmentManager();
        View room = row(activity.getWindow().getDecorView(), 0);
        assertEquals("会长", text(room, R.id.tv_level));
        room.findViewById(R.id.tv_name).performClick();
        TestBackend.settle();
        // As 1001, the name tap opens RoomUserFragment as the owner picker, whose first candidate
        // is checked by name.
        View owners = dialog(fm, com.pelbelia.main.dialog.RoomUserFragment.class);
        assertEquals("厅主设置", text(owners, R.id.tv_title));
        assertEquals("阿杰", text(row(owners, 0), R.id.tv_name));
        owners.findViewById(R.id.btn_close).performClick();
        TestBackend.settle();

        room.findViewById(R.id.tv_host).performClick();
        TestBackend.settle();
        View hosts = dialog(fm, com.pelbelia.main.dialog.RoomUserFragment.class);
        assertEquals("主持人设置", text(hosts, R.id.tv_title));
        // Removing the only host empties the dialog's list and clears hostid on the backend room.
        row(hosts, 0).findViewById(R.id.tv_btn).performClick();
        TestBackend.settle();
        assertEquals(0, ((RecyclerView) hosts.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("", Backend.world().getJSONArray("rooms").getJSONObject(0).getString("hostid"));

        // Confirm opens RoomAddFragment inside the role dialog's child FragmentManager, which is
        // why it is looked up through users rather than fm.
        hosts.findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        DialogFragment users = (DialogFragment) fm.findFragmentByTag("RoomUserFragment");
        View add = dialog(users.getChildFragmentManager(), com.pelbelia.main.dialog.RoomAddFragment.class);
        assertEquals("添加主持人", text(add, R.id.tv_title));
        // Position 4, the fifth candidate, is user 1005.
        View fifth = row(add, 4);
        assertEquals("ID: 1005", text(fifth, R.id.tv_order_num));
        fifth.findViewById(R.id.tv_btn).performClick();
        TestBackend.settle();
        assertEquals("1005", Backend.world().getJSONArray("rooms").getJSONObject(0).getString("hostid"));
        // Once added, the candidate's add button is no longer shown.
        assertFalse(row(add, 4).findViewById(R.id.tv_btn).isShown());
        add.findViewById(R.id.btn_close).performClick();
        TestBackend.settle();
        // closing the add dialog hands its list to the role dialog and reloads the rooms
        assertEquals("木木", text(row(hosts, 0), R.id.tv_name));
        // After the reload the room row counts one host.
        assertEquals("1人", text(row(activity.getWindow().getDecorView(), 0), R.id.tv_host));
    }

    @Test
    public void ownerAfterTheHeadsSessionHasNoHeadRightsEntersTheRoomLiveElsewhereAndHearsItIsGone() {
        // A session as 1001 runs first, so the toast below shows that 1001's rights do not carry
        // over to 1002, even with the guild request failing.
        open("1001");
        TestBackend.start("1002");
        Backend.world().getJSONArray("guilds").getJSONObject(0).remove("members"); // the guild request fails
        MyRoomActivity activity = open();
        View room = row(activity.getWindow().getDecorView(), 0);
        room.findViewById(R.id.tv_name).performClick();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());

        // the owner's room went live from another device; the refreshed row offers entry
        Backend.world().getJSONArray("rooms").getJSONObject(0).put("islive", "1");
        // An empty UserBean list on the default EventBus is what makes the screen reload its
        // rooms; the same row view then shows the entry label for a live room.
        EventBus.getDefault().post(new ArrayList<UserBean>());
        TestBackend.settle();
        assertEquals("进入聊天室", text(room, R.id.room_btn));
        // The room is removed on the backend before the tap, so entering finds no room: the screen
        // shows a toast and stays open.
        Backend.world().getJSONArray("rooms").remove(0);
        room.findViewById(R.id.room_btn).performClick();
        TestBackend.settle();
        assertEquals("直播间不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Drives the guild dialogs under Robolectric against TestBackend, hosted in a PushListActivity.
 * Each test opens a dialog fragment or dialog, clicks through it, calls TestBackend.settle so
 * backend replies are handled, then checks the rows shown, the parameters recorded by
 * Backend.requests, EventBus posts or the result callback. The guild() helper gives the add, push
 * and room tests the same six-member guild.
 */
package com.pelbelia.main.dialog;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.text;
import static com.pelbelia.main.activity.guild.GuildScreensTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.pelbelia.TestBackend;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.guild.PushListActivity;
import com.pelbelia.main.bean.GuildBean;
import com.pelbelia.server.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GuildDialogsTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        TestBackend.start();
        host = Robolectric.buildActivity(PushListActivity.class).setup().get();
    }

    /** Guild 1 as the rooms screen has it: manager 1003, members 1001…1006. */
    private static GuildBean guild() {
        JSONObject g = new JSONObject();
        g.put("id", "1");
        g.put("manager", new ArrayList<>(Arrays.asList(Backend.user("1003"))));
        g.put("user", Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006").stream().map(Backend::user).collect(Collectors.toList()));
        // A JSON round trip builds the GuildBean through the same parser a server reply goes
        // through; DisableCircularReferenceDetect makes fastjson write a repeated user object in
        // full instead of as a $ref entry.
        return JSON.parseObject(JSON.toJSONString(g, SerializerFeature.DisableCircularReferenceDetect), GuildBean.class);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(text(row(list, i), R.id.tv_name));
        }
        return out;
    }

    private static void search(Dialog d, String s) {
        ((EditText) d.findViewById(R.id.et_search)).setText(s);
        d.findViewById(R.id.tv_search).performClick();
        // Without settle the search reply would not yet have reached the list when the caller
        // asserts.
        TestBackend.settle();
    }

    @Test
    public void guildAddMarksManagersSearchesAndSendsTheJoinedIds() {
        GuildAddDialogFragment f = new GuildAddDialogFragment();
        f.setGuildBean(guild());
        f.show(host.getSupportFragmentManager(), "add");
        TestBackend.settle();
        Dialog d = f.getDialog();
        RecyclerView list = d.findViewById(R.id.recyclerView);
        // The head row and the manager's row carry no add button, so neither can be picked.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_btn).getVisibility()); // the head
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_btn).getVisibility()); // manager 1003
        search(d, "1004");
        assertEquals(Arrays.asList("夜猫"), names(list));
        search(d, "木");
        assertEquals(Arrays.asList("木木"), names(list));
        // An empty search is expected to bring back the full list, on which the row positions
        // below rely.
        search(d, "");
        // a cancelled pick stays out of the ids sent later
        row(list, 3).findViewById(R.id.tv_btn).performClick();
        // Tapping add opens a confirmation dialog; the newest shown dialog is that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        row(list, 1).findViewById(R.id.tv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestBackend.settle();
        // The sent ids are the manager 1003 followed by the confirmed pick 1002, comma joined
        // inside a JSON data string; row 3's cancelled pick is absent.
        assertEquals("{\"mid\":\"1003,1002\"}", Backend.requests("Guild.UpGuildData").get(0).get("data"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_btn).getVisibility());
    }

    @Test
    public void pushAddSendsStatusAndTimesFromPushSet() {
        PushAddDialogFragment f = new PushAddDialogFragment();
        f.setGuildBean(guild());
        f.setType(2);
        f.show(host.getSupportFragmentManager(), "push");
        TestBackend.settle();
        RecyclerView list = f.getDialog().findViewById(R.id.recyclerView);
        row(list, 1).findViewById(R.id.tv_btn).performClick();
        TestBackend.settle();
        // The push settings open as the first child fragment of the add dialog.
        PushSetDialog set = (PushSetDialog) f.getChildFragmentManager().getFragments().get(0);
        Dialog d = set.getDialog();
        d.findViewById(R.id.iv_sw).performClick();
        d.findViewById(R.id.tv_time).performClick();
        TestBackend.settle();
        // joinTimePopup and birthdayPopup are read straight off the settings dialog to reach their
        // views.
        View pop = set.joinTimePopup.getContentView();
        drag(pop.findViewById(R.id.wl_m1), 10);
        drag(pop.findViewById(R.id.wl_m2), -1);
        pop.findViewById(R.id.tv_ok).performClick();
        // The two drags and tv_ok are expected to yield the 10:00 to 23:00 window shown in
        // tv_time.
        assertEquals("10:00-23:00", ((TextView) d.findViewById(R.id.tv_time)).getText());
        // reopening the time popup without a choice and picking a start date keep the window
        d.findViewById(R.id.tv_time).performClick();
        pop.findViewById(R.id.tv_001).performClick();
        d.findViewById(R.id.ll_start).performClick();
        set.birthdayPopup.getContentView().findViewById(R.id.tv_ok).performClick();
        d.findViewById(R.id.tv_ok).performClick();
        TestBackend.settle();
        Map<String, String> sent = Backend.requests("Guild.SetRecom").get(0);
        // 1002 is row 1's member, type 2 comes from setType, and status 2 is expected after the
        // single tap on iv_sw.
        assertEquals(Arrays.asList("1002", "2", "2"), Arrays.asList(sent.get("touid"), sent.get("type"), sent.get("status")));
        // Only the time suffixes are checked, leaving the date parts unasserted.
        assertTrue(sent.get("starttime").endsWith(" 10:00") && sent.get("endtime").endsWith(" 23:00"));
        // After the setting is sent, row 1's button reads as a cancel action.
        assertEquals("取消", text(row(list, 1), R.id.tv_btn));
    }

    /**
     * Ids from each ArrayList<UserBean> posted while this test object is registered, in post
     * order.
     */
    public final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onPosted(ArrayList<UserBean> list) {
        list.forEach(u -> posted.add(u.getId()));
    }

    @Test
    public void roomAddHandsBackHoldersASearchHidesWithTheAddedHost() {
        List<UserBean> users = guild().getUser();
        // Index 3 of the six members is 1004; marking it as pushing makes it a holder the dialog
        // hands back.
        users.get(3).setPush(true); // 1004 hosts room 2001
        RoomAddFragment f = new RoomAddFragment();
        f.setOption(1);
        f.setLiveid("2001");
        f.setGuildBean(users);
        f.show(host.getSupportFragmentManager(), "room");
        TestBackend.settle();
        Dialog d = f.getDialog();
        search(d, "1005");
        row(d.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_btn).performClick();
        TestBackend.settle();
        // Registered only around the close, so only the list posted on closing is caught; EventBus
        // needs the public @Subscribe method above.
        EventBus.getDefault().register(this);
        d.findViewById(R.id.btn_close).performClick();
        TestBackend.settle();
        EventBus.getDefault().unregister(this);
        // The existing holder 1004 comes first, then 1005 added through the search.
        assertEquals(Arrays.asList("1004", "1005"), posted);
    }

    @Test
    public void refusedKeepsItselfOpenOnEmptyTextAndHandsOverText() {
        List<String> got = new ArrayList<>();
        RefusedDialog d = new RefusedDialog(host, got::add);
        d.show();
        // With empty text the dialog stays open, shows a toast and passes nothing to the callback.
        d.findViewById(R.id.iv_ok).performClick();
        assertTrue(d.isShowing());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit)).setText("资料不全");
        d.findViewById(R.id.iv_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("资料不全"), got);
    }
}

/*
 * Tests the wheel picker popups by showing each at the bottom of a live CropActivity, dragging its
 * wheels with synthetic touch events and pressing tv_ok, then comparing what the shared listener
 * recorded. Every popup built in one test adds to the same calls list, so each test's final assert
 * lists all its results in order. A drag of n rows moves the finger by n fifths of the wheel's
 * height from its middle.
 */
package com.pelbelia.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pelbelia.common.R;
import com.pelbelia.common.activity.CropActivity;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private Activity activity;
    /** What the listener got: "item@position" per call. */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    private <T> OnItemClickListener<T> listener() {
        return (bean, position) -> calls.add(bean + "@" + position);
    }

    private View show(PopupWindow popup) {
        // Idling after showing lets the popup lay out, so its wheels have a height by the time
        // drag checks it.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Drags the wheel by steps rows (positive: to later items) and lets go. */
    private static void drag(View content, int wheelId, int steps) {
        WheelView wheel = content.findViewById(wheelId);
        assertTrue(wheel.isShown() && wheel.getHeight() > 0);
        // With a 500 px wheel, row is 100 and y is 250, so steps 2 moves the finger up to y 50;
        // upward moves go to later items.
        float row = wheel.getHeight() / 5f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - steps * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - steps * row, 0));
    }

    private static void ok(View content) {
        content.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void birthdayPopupReportsTheWheelPositions() {
        View v = show(new BirthdayPopup(activity, listener()));
        drag(v, R.id.wl_m1, -10); // from 2000 to 1990
        // Month starts at 01, so two rows reach 03; the day wheel then goes from 01 to 07.
        drag(v, R.id.wl_s1, 2);
        drag(v, R.id.wl_m2, 6);
        ok(v);
        ok(show(new BirthdayPopup(activity, listener()))); // what the wheels show at first
        v = show(new BirthdayPopup(activity, listener()));
        drag(v, R.id.wl_m1, 1);
        drag(v, R.id.wl_s1, 1);
        drag(v, R.id.wl_m2, 40); // February 2001 ends on the 28th, whatever today's day is
        ok(v);
        // Position is 0 on every call; the chosen date travels in the bean string.
        assertEquals(Arrays.asList("1990-03-07@0", "2000-01-01@0", "2001-02-28@0"), calls);
    }

    @Test
    public void timePopupStartsAtTheGivenDate() {
        TimePopup first = new TimePopup(activity, "2024-03-09", listener());
        View v = show(first);
        // The day wheel starts at 09, so one row later reports 2024-03-10.
        drag(v, R.id.wl_m2, 1);
        ok(v);
        // Pressing ok also closes the popup.
        assertFalse(first.isShowing());
        // Year and month wheels also start there; changing either restarts the days at 01.
        v = show(new TimePopup(activity, "2024-03-09", listener()));
        drag(v, R.id.wl_m1, -1);
        drag(v, R.id.wl_s1, 1);
        ok(v);
        v = show(new TimePopup(activity, "2023-02-09", listener()));
        drag(v, R.id.wl_m2, 40); // February 2023 ends on the 28th
        ok(v);
        v = show(new TimePopup(activity, "2024-02-09", listener()));
        drag(v, R.id.wl_m1, -1);
        drag(v, R.id.wl_m2, 40); // so does the month when the year changes, whatever today's day is
        ok(v);
        assertEquals(Arrays.asList("2024-03-10@0", "2023-04-01@0", "2023-02-28@0", "2023-02-28@0"), calls);
    }

    @Test
    public void singleWheelPopupsReportTheIndex() {
        ArrayList<String> data = new ArrayList<>(Arrays.asList("红", "黄", "蓝"));
        View v = show(new ColorPopup(activity, "颜色", listener(), data));
        // A non-empty title is shown, while the empty title given to SelectListPopup below hides
        // the title view.
        assertTrue(v.findViewById(R.id.title).isShown());
        drag(v, R.id.wl_time, 2);
        ok(v);
        v = show(new SelectListPopup(activity, "", listener(), data));
        assertFalse(v.findViewById(R.id.title).isShown());
        drag(v, R.id.wl_time, 5); // stops at the last item
        drag(v, R.id.wl_time, -1);
        ok(v);
        // The bean reported is the selected index (2, then 1), not the list's string.
        assertEquals(Arrays.asList("2@0", "1@0"), calls);
    }

    @Test
    public void skillTimePopupReportsTimeAndDay() {
        View v = show(new SelSkillTimePopup(activity, listener()));
        drag(v, R.id.wl_day, 1); // tomorrow: all hours and quarters
        // Tomorrow's hours start at 00, so nine rows give 09; two rows of quarter hours give 30.
        drag(v, R.id.wl_h, 9);
        drag(v, R.id.wl_m, 2);
        ok(v);
        // Here position carries the day wheel's index, 1 for tomorrow.
        assertEquals(Arrays.asList("09:30@1"), calls);
    }

    @Test
    public void backdropAndCancelCloseWithoutACall() {
        ArrayList<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        List<Function<Activity, PopupWindow>> popups = Arrays.asList(
                a -> new BirthdayPopup(a, listener()),
                a -> new TimePopup(a, "2024-03-09", listener()),
                a -> new ColorPopup(a, "t", listener(), data),
                a -> new SelectListPopup(a, "t", listener(), data),
                a -> new SelSkillTimePopup(a, listener()));
        for (Function<Activity, PopupWindow> make : popups) {
            // Each popup is built twice, closed once by the all view and once by tv_001, and a
            // click on ll_1 must leave it open.
            for (int id : new int[]{R.id.all, R.id.tv_001}) {
                PopupWindow popup = make.apply(activity);
                View v = show(popup);
                v.findViewById(R.id.ll_1).performClick();
                assertTrue(popup.isShowing());
                v.findViewById(id).performClick();
                assertFalse(popup.isShowing());
            }
        }
        // Neither way of closing reaches the listener.
        assertEquals(0, calls.size());
    }
}

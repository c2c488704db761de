/*
 * Puts an adapter into a vertical RecyclerView that is an AppCompatActivity's content, forces a
 * 1080x1920 measure and layout and drains the main looper so the visible rows are bound. row and
 * text then read those bound rows by adapter position and view id.
 */
package com.pelbelia.common.adapter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test host: an adapter's rows laid out in a 1080x1920 list on an activity. */
public final class ListHost {

    public static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be in place before setup() runs onCreate, so it is set on the
        // controller's activity first.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand gives the list its size at once, so bound holders exist
        // as soon as show returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(getMainLooper()).idle();
        return list;
    }

    public static View row(RecyclerView list, int position) {
        // Only positions laid out on screen have a holder; any other position yields null here and
        // a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

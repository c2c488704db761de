/*
 * Drives ListPlayer against a horizontal RecyclerView of three blank full-size pages, with
 * Robolectric's shadow media players, and checks that the single LitePlayerView follows the page
 * in view. The scroll listener hands out a new FrameLayout per position and records it, and the
 * shadow create listener records each MediaPlayer built, so the asserts can tell which pages were
 * asked for and how many players were made. Playback time advances only through the main looper's
 * shadow clock.
 */
package com.galvitec.liteplayer.list;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvitec.liteplayer.LitePlayerView;
import com.galvitec.liteplayer.bean.DataSource;
import com.galvitec.liteplayer.config.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPlayerTest {

    @Test
    public void theClipFollowsThePageInView() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is appended, so players.size() counts the players
        // ListPlayer built.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (int i = 0; i < 3; i++) {
            ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://clips/" + i),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(activity);
                // -1 is MATCH_PARENT in both directions, so each page fills the list and one page
                // at a time is in view.
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        LitePlayerView view = new LitePlayerView(activity);
        ListPlayer listPlayer = new ListPlayer(view);
        // The test never starts playback itself; the first PLAYING assert relies on auto play
        // doing it.
        listPlayer.setAutoPlayMode(true);
        FrameLayout[] containers = new FrameLayout[3];
        listPlayer.attachToRecyclerView(list, true, new ListPlayer.VideoListScrollListener() {
            @Override
            public ViewGroup getVideoContainer(int pos) {
                // Saves and returns a fresh container per request, so a slot stays null if its
                // position was never asked for.
                return containers[pos] = new FrameLayout(activity);
            }

            @Override
            public DataSource getVideoDataSource(int pos) {
                return new DataSource("http://clips/" + pos, "", "", "", "", -1);
            }
        });
        shadowOf(getMainLooper()).idle();
        assertSame(containers[0], view.getParent());
        assertEquals(PlayerState.STATE_PLAYING, view.getPlayerState());

        list.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();
        assertSame(containers[2], view.getParent());
        // Jumping straight from 0 to 2 skips page 1, which is never asked for a container.
        assertEquals(null, containers[1]);
        // One player per clip played: the first was released (END) when the view moved on, the
        // second was given clip 2.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource("http://clips/2"), shadowOf(players.get(1)).getDataSource());
        assertEquals(PlayerState.STATE_PLAYING, view.getPlayerState());

        // Six seconds of shadow time run past the 5000 ms clip duration, so the clip completes;
        // seekTo(0) from there starts it playing again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(PlayerState.STATE_PLAYBACK_COMPLETE, view.getPlayerState());
        listPlayer.seekTo(0);
        assertEquals(PlayerState.STATE_PLAYING, view.getPlayerState());

        // After pause(true), the scroll back to page 0 loads it without playing, so the state
        // stops at PREPARED.
        listPlayer.pause(true);
        list.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(PlayerState.STATE_PREPARED, view.getPlayerState());
    }
}

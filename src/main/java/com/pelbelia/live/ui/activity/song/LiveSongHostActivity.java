package com.pelbelia.live.ui.activity.song;

import android.content.Context;

import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.live.ui.activity.LiveActivity;

/** The host's screen of a song (type 4) room. */
public class LiveSongHostActivity extends LiveActivity {

    public static void forward(Context context, LiveBean liveBean) {
        forward(context, LiveSongHostActivity.class, liveBean);
    }
}

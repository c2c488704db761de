package com.pelbelia.live.ui.activity.gossip;

import android.content.Context;

import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.live.ui.activity.LiveActivity;

/** The host's screen of a gossip (type 3) room. */
public class LiveGossipHostActivity extends LiveActivity {

    public static void forward(Context context, LiveBean liveBean) {
        forward(context, LiveGossipHostActivity.class, liveBean);
    }
}

package com.pelbelia.live.ui.activity.friend;

import android.content.Context;

import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.live.ui.activity.LiveActivity;

/** The host's screen of a friends (type 2) room. */
public class LiveFriendHostActivity extends LiveActivity {

    public static void forward(Context context, LiveBean liveBean) {
        forward(context, LiveFriendHostActivity.class, liveBean);
    }
}

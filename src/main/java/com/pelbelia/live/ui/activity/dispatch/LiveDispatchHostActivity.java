package com.pelbelia.live.ui.activity.dispatch;

import android.content.Context;

import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.live.ui.activity.LiveActivity;

/** The host's screen of a dispatch (type 1) room. */
public class LiveDispatchHostActivity extends LiveActivity {

    public static void forward(Context context, LiveBean liveBean) {
        forward(context, LiveDispatchHostActivity.class, liveBean);
    }
}

package com.pelbelia.live.ui.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 聊天室设置: a screen outside this app's slice. */
public class OpenLiveActivity extends PlainActivity {

    public OpenLiveActivity() {
        super("聊天室设置");
    }
}

package com.pelbelia.live.ui.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 聊天室: a screen outside this app's slice. */
public class LiveAudienceActivity extends PlainActivity {

    public LiveAudienceActivity() {
        super("聊天室");
    }
}

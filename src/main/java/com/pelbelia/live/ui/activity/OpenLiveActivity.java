package com.pelbelia.live.ui.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.live.R;

/** 聊天室设置: a screen outside this app's slice, with its title bar only. */
public class OpenLiveActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("聊天室设置");
    }
}

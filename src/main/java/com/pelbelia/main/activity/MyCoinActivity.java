package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 我的钱包: a screen outside this app's slice. */
public class MyCoinActivity extends PlainActivity {

    public MyCoinActivity() {
        super("我的钱包");
    }
}

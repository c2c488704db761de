package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 关于我们: a screen outside this app's slice. */
public class AboutActivity extends PlainActivity {

    public AboutActivity() {
        super("关于我们");
    }
}

package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 个人主页: a screen outside this app's slice. */
public class UserHomeActivity extends PlainActivity {

    public UserHomeActivity() {
        super("个人主页");
    }
}

package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 手机号登录: a screen outside this app's slice. */
public class LoginActivity extends PlainActivity {

    public LoginActivity() {
        super("手机号登录");
    }
}

package com.pelbelia.main.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 手机号登录: a screen outside this app's slice, with its title bar only. */
public class LoginActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("手机号登录");
    }
}

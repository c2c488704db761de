package com.pelbelia.main.activity.new1;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 隐私设置: a screen outside this app's slice, with its title bar only. */
public class PrivacyActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("隐私设置");
    }
}

package com.pelbelia.main.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 订单: a screen outside this app's slice, with its title bar only. */
public class OrderAccpetActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("订单");
    }
}

package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 订单: a screen outside this app's slice. */
public class OrderAccpetActivity extends PlainActivity {

    public OrderAccpetActivity() {
        super("订单");
    }
}

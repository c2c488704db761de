package com.pelbelia.main.activity;

import com.pelbelia.common.activity.PlainActivity;

/** 订单详情: a screen outside this app's slice. */
public class OrderDetailActivity extends PlainActivity {

    public OrderDetailActivity() {
        super("订单详情");
    }
}

package com.pelbelia.main.activity.new1;

import com.pelbelia.common.activity.PlainActivity;

/** 我的反馈: a screen outside this app's slice. */
public class AdviceListActivity extends PlainActivity {

    public AdviceListActivity() {
        super("我的反馈");
    }
}

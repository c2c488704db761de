package com.pelbelia.main.activity.new1;

import com.pelbelia.common.activity.PlainActivity;

/** 隐私设置: a screen outside this app's slice. */
public class PrivacyActivity extends PlainActivity {

    public PrivacyActivity() {
        super("隐私设置");
    }
}

package com.pelbelia.common.activity;

import com.pelbelia.common.R;

/** A screen outside this app's slice: its title bar only. */
public abstract class PlainActivity extends AbsActivity {

    private final String mTitle;

    protected PlainActivity(String title) {
        mTitle = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(mTitle);
    }
}

package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 我的技能: a screen outside this app's slice, with its title bar only. */
public class MySkillActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MySkillActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("我的技能");
    }
}

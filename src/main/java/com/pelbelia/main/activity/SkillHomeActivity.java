package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 技能主页: a screen outside this app's slice, with its title bar only. */
public class SkillHomeActivity extends AbsActivity {

    public static void forward(Context context, String uid, String skillId) {
        context.startActivity(new Intent(context, SkillHomeActivity.class).putExtra("uid", uid).putExtra("skillId", skillId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("技能主页");
    }
}

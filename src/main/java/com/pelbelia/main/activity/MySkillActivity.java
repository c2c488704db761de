/*
 * A PlainActivity given its title through the super constructor, plus a static forward helper to
 * open it.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 我的技能: a screen outside this app's slice. */
public class MySkillActivity extends PlainActivity {

    public MySkillActivity() {
        super("我的技能");
    }

    public static void forward(Context context) {
        // An explicit intent that passes no extras to the screen.
        context.startActivity(new Intent(context, MySkillActivity.class));
    }
}

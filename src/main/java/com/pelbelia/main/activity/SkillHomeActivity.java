/*
 * Opens the 技能主页 screen for one user's skill: forward puts the user id in extra "uid" and the
 * skill id in "skillId", and the constructor passes the title to PlainActivity.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 技能主页: a screen outside this app's slice. */
public class SkillHomeActivity extends PlainActivity {

    public SkillHomeActivity() {
        super("技能主页");
    }

    public static void forward(Context context, String uid, String skillId) {
        context.startActivity(new Intent(context, SkillHomeActivity.class).putExtra("uid", uid).putExtra("skillId", skillId));
    }
}

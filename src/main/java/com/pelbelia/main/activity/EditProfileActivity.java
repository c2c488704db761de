/*
 * A PlainActivity titled through its super constructor, plus a static forward helper that launches
 * it.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 编辑资料: a screen outside this app's slice. */
public class EditProfileActivity extends PlainActivity {

    public EditProfileActivity() {
        super("编辑资料");
    }

    public static void forward(Context context) {
        // No extras are attached, so the opened screen receives nothing from its caller.
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }
}

/*
 * A PlainActivity titled through its super constructor, with a static forward helper that starts
 * it.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 技能认证: a screen outside this app's slice. */
public class ApplyActivity2 extends PlainActivity {

    public ApplyActivity2() {
        super("技能认证");
    }

    public static void forward(Context context) {
        // An explicit intent with no extras, so the screen gets no input from its caller.
        context.startActivity(new Intent(context, ApplyActivity2.class));
    }
}

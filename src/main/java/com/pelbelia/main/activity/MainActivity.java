/*
 * A PlainActivity titled through its super constructor, with a static forward helper to launch it.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 首页: a screen outside this app's slice. */
public class MainActivity extends PlainActivity {

    public MainActivity() {
        super("首页");
    }

    public static void forward(Context context) {
        // Starts the screen with an explicit intent and no extras.
        context.startActivity(new Intent(context, MainActivity.class));
    }
}

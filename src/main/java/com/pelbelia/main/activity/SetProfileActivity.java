/*
 * Opens the 完善资料 screen: forward passes the login JSON as extra "info" and the third-party-login
 * flag as "isThirdLogin", and the constructor hands the title to PlainActivity.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 完善资料: a screen outside this app's slice. */
public class SetProfileActivity extends PlainActivity {

    public SetProfileActivity() {
        super("完善资料");
    }

    public static void forward(Context context, String loginJson, boolean isThirdLogin) {
        context.startActivity(new Intent(context, SetProfileActivity.class).putExtra("info", loginJson).putExtra("isThirdLogin", isThirdLogin));
    }
}

/*
 * Opens the 推荐位 screen: forward passes the guild id as extra "guildId" and the int slot type as
 * "type", and the constructor hands the title to PlainActivity.
 */
package com.pelbelia.main.activity.guild;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;

/** 推荐位: a screen outside this app's slice. */
public class PushListActivity extends PlainActivity {

    public PushListActivity() {
        super("推荐位");
    }

    public static void forward(Context context, String guildId, int type) {
        context.startActivity(new Intent(context, PushListActivity.class).putExtra("guildId", guildId).putExtra("type", type));
    }
}

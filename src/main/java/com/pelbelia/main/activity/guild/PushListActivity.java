package com.pelbelia.main.activity.guild;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 推荐位: a screen outside this app's slice, with its title bar only. */
public class PushListActivity extends AbsActivity {

    public static void forward(Context context, String guildId, int type) {
        context.startActivity(new Intent(context, PushListActivity.class).putExtra("guildId", guildId).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("推荐位");
    }
}

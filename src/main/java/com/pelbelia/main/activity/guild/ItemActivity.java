package com.pelbelia.main.activity.guild;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** The guild statement. */
public class ItemActivity extends AbsActivity {

    public static void forward(Context context, String gid) {
        context.startActivity(new Intent(context, ItemActivity.class).putExtra("gid", gid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }
}

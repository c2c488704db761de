package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/** 完善资料: a screen outside this app's slice, with its title bar only. */
public class SetProfileActivity extends AbsActivity {

    public static void forward(Context context, String loginJson, boolean isThirdLogin) {
        context.startActivity(new Intent(context, SetProfileActivity.class).putExtra("info", loginJson).putExtra("isThirdLogin", isThirdLogin));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("完善资料");
    }
}

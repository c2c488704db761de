/*
 * A PlainActivity titled through its super constructor. forward opens it with a user and a skill,
 * each serialised to JSON by fastjson.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;
import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;

/** 下单: a screen outside this app's slice. */
public class OrderMakeActivity extends PlainActivity {

    public OrderMakeActivity() {
        super("下单");
    }

    public static void forward(Context context, UserBean user, SkillBean skill) {
        // Each object goes under its own extra key, "user" and "skill", as separate JSON strings
        // rather than one combined object.
        context.startActivity(new Intent(context, OrderMakeActivity.class).putExtra("user", JSON.toJSONString(user)).putExtra("skill", JSON.toJSONString(skill)));
    }
}

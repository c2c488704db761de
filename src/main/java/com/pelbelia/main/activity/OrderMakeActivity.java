package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;

/** 下单: a screen outside this app's slice, with its title bar only. */
public class OrderMakeActivity extends AbsActivity {

    public static void forward(Context context, UserBean user, SkillBean skill) {
        context.startActivity(new Intent(context, OrderMakeActivity.class).putExtra("user", JSON.toJSONString(user)).putExtra("skill", JSON.toJSONString(skill)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("下单");
    }
}

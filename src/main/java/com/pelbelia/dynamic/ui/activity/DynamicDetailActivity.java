package com.pelbelia.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.R;
import com.alibaba.fastjson.JSON;
import com.pelbelia.dynamic.bean.DynamicBean;

/** 动态详情: a screen outside this app's slice, with its title bar only. */
public class DynamicDetailActivity extends AbsActivity {

    public static void forward(Context context, DynamicBean bean) {
        context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("data", JSON.toJSONString(bean)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("动态详情");
    }
}

/*
 * A PlainActivity that takes its title through the super constructor, opened with a DynamicBean
 * serialised by fastjson under the extra "data".
 */
package com.pelbelia.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.PlainActivity;
import com.alibaba.fastjson.JSON;
import com.pelbelia.dynamic.bean.DynamicBean;

/** 动态详情: a screen outside this app's slice. */
public class DynamicDetailActivity extends PlainActivity {

    public DynamicDetailActivity() {
        super("动态详情");
    }

    public static void forward(Context context, DynamicBean bean) {
        // The extra holds JSON text rather than a Parcelable.
        context.startActivity(new Intent(context, DynamicDetailActivity.class).putExtra("data", JSON.toJSONString(bean)));
    }
}

/*
 * Binds list entries into alternately shaded rows showing each user's avatar, nickname, date and
 * total as a negative amount. It switches between two views depending on whether the total is
 * zero.
 */
package com.pelbelia.common.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.R;
import com.pelbelia.common.bean.BaseEntity;
import com.pelbelia.common.bean.CancelGuildLogBean;
import com.pelbelia.common.glide.ImgLoader;

import java.util.List;

public class AdapterTimeLog extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {


    public AdapterTimeLog(List<BaseEntity> data) {
        super(data);
        // Only view type 1 is registered, so every entity's item type must be 1 to get this
        // layout.
        addItemType(1, R.layout.adapter_time_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // Every item must wrap a CancelGuildLogBean whose user info is set; any other payload
        // fails at this cast.
        CancelGuildLogBean bean = (CancelGuildLogBean) item.getData();
        ImgLoader.display(mContext, bean.getUserinfo().getAvatar(), (RoundedImageView) helper.getView(R.id.riv_head));
        helper.setText(R.id.tv_name, bean.getUserinfo().getUser_nickname());
        // Keeps only the text before the first space, so "a b" shows "a"; a value with no space is
        // shown whole.
        helper.setText(R.id.tv_time, bean.getAddtime().split(" ")[0]);
        helper.setText(R.id.tv_money, "-" + (bean.getTotal()));


        // Odd layout positions get white and even ones a light grey, which stripes consecutive
        // rows.
        if (helper.getLayoutPosition() % 2 == 1)
            helper.setBackgroundColor(R.id.rl_log_parent, Color.parseColor("#FFFFFF"));
        else
            helper.setBackgroundColor(R.id.rl_log_parent, Color.parseColor("#FAFBFC"));


        // Any value that parses to zero, such as "0" or "0.00", shows tv_nomal and hides ll_must;
        // text that is not a number throws NumberFormatException.
        if (Double.valueOf(bean.getTotal()) == 0) {
            helper.setVisible(R.id.tv_nomal, true);
            helper.setVisible(R.id.ll_must, false);
        } else {
            helper.setVisible(R.id.tv_nomal, false);
            helper.setVisible(R.id.ll_must, true);
        }

    }

}

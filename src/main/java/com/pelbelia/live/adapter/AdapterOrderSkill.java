/*
 * Shows one skill thumbnail per entity, each entity holding the image URL as a String, as
 * AdapterLiveOrder.progressData builds them.
 */
package com.pelbelia.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import java.util.List;

public class AdapterOrderSkill extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterOrderSkill(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_order_skill);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        String url = (String) item.getData();
        // Uses ImgLoader's avatar loading call rather than display.
        ImgLoader.displayAvatar(mContext,url, (ImageView) helper.getView(R.id.iv_skill));
    }
}

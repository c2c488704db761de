/*
 * Binds the picture slots of a complaint form. Entities of type 1 use the add-picture layout, and
 * type 2 entities show a local image file. Taps on add, preview and delete go to the adapter's
 * child-click listener.
 */
package com.pelbelia.live.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import java.io.File;
import java.util.List;

public class AdapterComplainPic extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    public AdapterComplainPic(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_complain_pic_empty);
        addItemType(2, R.layout.item_complain_pic);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        switch (item.getItemType()) {
            case 1:
                helper.addOnClickListener(R.id.iv_add_pic);
                break;
            case 2:
                // Type 2 entities must carry a File, since the payload is cast without a check.
                File file = (File) item.getData();
                ImgLoader.display(mContext, file, (RoundedImageView) helper.getView(R.id.iv_see_pic));
                helper.addOnClickListener(R.id.iv_see_pic);
                helper.addOnClickListener(R.id.iv_del);
                break;
        }
    }
}

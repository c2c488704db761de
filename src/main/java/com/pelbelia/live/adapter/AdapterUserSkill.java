/*
 * Lists a user's skills, each entity wrapping a SkillBean, as rows with a thumbnail, a name and a
 * price line.
 */
package com.pelbelia.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import java.util.List;

public class AdapterUserSkill extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterUserSkill(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_skill_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // Every entity must carry a SkillBean, since the data is cast without a check.
        SkillBean bean = (SkillBean) item.getData();
        ImgLoader.display(mContext,bean.getSkillthumb().getThumb(), (ImageView) helper.getView(R.id.iv_skill));
        helper.setText(R.id.tv_skill_name,bean.getSkillName());
        // Price and unit are joined with a slash, so a price of 20 with unit "hour" reads
        // "20/hour".
        helper.setText(R.id.tv_skill_money,bean.getSkillPrice()+"/"+bean.getUnit());
    }
}

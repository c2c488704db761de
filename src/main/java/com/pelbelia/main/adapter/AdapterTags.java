/*
 * Shows tag strings in one of two layouts, chosen by the entity's item type, 1 or 2. Both layouts
 * are bound the same way, by putting the entity's String data into the tag name view.
 */
package com.pelbelia.main.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;

import java.util.List;

public class AdapterTags extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterTags(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_tags_man);
        addItemType(2, R.layout.item_tags_girl);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        String data = (String) item.getData();
        helper.setText(R.id.tv_tag_name,data);
    }

}

/*
 * Binds each type 1 entity to a single label view. It reads the entity's data as a String and
 * picks one of two background and text-colour pairs from the entity's check flag.
 */
package com.pelbelia.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;

import java.util.List;

public class AdapterItem extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterItem(List<BaseEntity> data) {
        super(data);
        // Type 1 is the only item type registered, matching the entities that
        // AdapterTodayRecommend builds for its nested list.
        addItemType(1, R.layout.item_today_recommend_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        String data = (String) item.getData();
        helper.setText(R.id.tv_game_label,data);
        if(item.isCheck()){
            helper.setBackgroundRes(R.id.rl_item_parent, R.drawable.round_sex_label_blue);
            helper.setTextColor(R.id.tv_game_label, Color.parseColor("#79A1F6"));
        }else {
            helper.setBackgroundRes(R.id.rl_item_parent, R.drawable.round_sex_label_pink);
            helper.setTextColor(R.id.tv_game_label, Color.parseColor("#FC9BB2"));
        }

    }

}

/*
 * Shows complaint type names as selectable chips whose colours follow each entity's check flag,
 * with taps on a row reported through the adapter's child-click listener.
 */
package com.pelbelia.live.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import java.util.List;

public class AdapterComplainType extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    public AdapterComplainType(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_complain_type);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        String data = (String) item.getData();
        TextView tv_type = (TextView) helper.getView(R.id.tv_complaint_type_name);
        tv_type.setText(data);
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // other state's look; changing the selection means updating the check flags and rebinding
        // the rows.
        if (item.isCheck()) {
            tv_type.setBackgroundResource(R.drawable.round_f4ff_4dp);
            tv_type.setTextColor(mContext.getResources().getColor(R.color.blue_83fa));
        } else {
            tv_type.setBackgroundResource(R.drawable.round_f6f7_4dp);
            tv_type.setTextColor(mContext.getResources().getColor(R.color.textColor));
        }
        helper.addOnClickListener(R.id.rl_complant_type_item);
    }
}

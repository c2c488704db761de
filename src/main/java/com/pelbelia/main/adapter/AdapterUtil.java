/*
 * Builds adapters for the main module. getSkillSel renders a single-choice option list whose
 * selection state lives in the items list itself, which the caller shares.
 */
package com.pelbelia.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.interfaces.CommonCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.SkillSelBean;

import java.util.List;

public class AdapterUtil {

    /** The rows of a filter popup, the selected option marked; a tap marks that row and hands its option to onPick. */
    public static RecyclerView.Adapter getSkillSel(List<SkillSelBean> items, CommonCallback<SkillSelBean> onPick) {
        return new BaseQuickAdapter<SkillSelBean, BaseViewHolder>(R.layout.item_skill_sel, items) {
            @Override
            protected void convert(BaseViewHolder helper, SkillSelBean item) {
                helper.setText(R.id.tv_name, item.isSelected() ? item.getName() + "  ✓" : item.getName())
                        .setTextColor(R.id.tv_name, mContext.getResources().getColor(item.isSelected() ? R.color.colorPrimary : R.color.textColor));
                helper.itemView.setOnClickListener(v -> {
                    for (SkillSelBean bean : items) {
                        // Compared by identity, so the tapped bean becomes the only selected one,
                        // even if another option has the same name.
                        bean.setSelected(bean == item);
                    }
                    // Every row is redrawn so the old check mark and colour go; onPick then runs
                    // with the list already updated.
                    notifyDataSetChanged();
                    onPick.callback(item);
                });
            }
        };
    }
}

/*
 * Binds a live room's order list with two row kinds: type 1 wraps a LiveBean for the host and type
 * 2 a LiveAnthorBean for a mic seat. Each row fills avatar, name, order count and rating, and
 * shows a level icon unless that icon's id is null or "130". Seat rows also get a horizontal strip
 * of up to three skill thumbnails, built through progressData and AdapterOrderSkill, and a seat
 * label taken from the row position. Their charm and pay buttons are hidden on the current user's
 * own seat.
 */
package com.pelbelia.live.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.LiveAnthorBean;
import com.pelbelia.common.bean.LiveBean;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterLiveOrder extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterLiveOrder(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_order_live_one);
        addItemType(2, R.layout.item_order_live_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if (item.getItemType() == 1) {
            LiveBean bean = (LiveBean) item.getData();
            ImgLoader.displayAvatar(mContext, bean.getAvatar(),
                    (RoundedImageView) helper.getView(R.id.iv_host_head));
            helper.setText(R.id.tv_host_name, bean.getUserNiceName());
            helper.setText(R.id.tv_order_num, "接单 " + bean.getOrders());
            helper.setText(R.id.tv_host_star, "评分" + bean.getStar());
            // The null check comes first so equals is only called on a non-null id; the else
            // branch shows the icon again, because a recycled row may have hidden it.
            if (bean.getTypeImg1().getId() == null || bean.getTypeImg1().getId().equals("130")) {
                helper.setVisible(R.id.iv_host_leve, false);
            } else {
                helper.setVisible(R.id.iv_host_leve, true);
                ImgLoader.display(mContext, bean.getTypeImg1().getIcon(),
                        (ImageView) helper.getView(R.id.iv_host_leve));
            }

            // Complaint taps reach the caller through the adapter's child-click listener, not
            // through a listener held in this class.
            helper.addOnClickListener(R.id.tv_host_complaint);

        } else if (item.getItemType() == 2) {
            LiveAnthorBean bean = (LiveAnthorBean) item.getData();
            ImgLoader.displayAvatar(mContext, bean.getUserBean().getAvatar(),
                    (RoundedImageView) helper.getView(R.id.riv_nomal_head));
            helper.setText(R.id.tv_name, bean.getUserBean().getUserNiceName());
            helper.setText(R.id.tv_order_num, "接单 " + bean.getUserBean().getOrders());
            helper.setText(R.id.tv_nomal_star, "评分" + bean.getUserBean().getStar());
            // An empty skill list clears the list, so a recycled row doesn't show the previous
            // row's skills.
            if (bean.getUserBean().getSkill_list().size() != 0) {
                RecyclerView rv_skill = (RecyclerView) helper.getView(R.id.rv_skill);
                // A new layout manager and a new adapter are built on every bind, so the strip
                // always reflects this row's own skills.
                rv_skill.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                AdapterOrderSkill adapterOrderSkill = new AdapterOrderSkill(progressData(bean.getUserBean().getSkill_list()));
                rv_skill.setAdapter(adapterOrderSkill);
            } else {
                ((RecyclerView) helper.getView(R.id.rv_skill)).setAdapter(null);
            }

            if (bean.getUserBean().getTypeImg1().getId() == null || bean.getUserBean().getTypeImg1().getId().equals("130")) {
                helper.setVisible(R.id.iv_nomal_leve, false);
            } else {
                helper.setVisible(R.id.iv_nomal_leve, true);
                ImgLoader.display(mContext, bean.getUserBean().getTypeImg1().getIcon(),
                        (ImageView) helper.getView(R.id.iv_nomal_leve));
            }

            // The label comes from the row's adapter position, so position 3 shows 三麦; positions
            // outside 1 to 8 leave the text untouched.
            switch (helper.getAdapterPosition()) {
                case 1:
                    helper.setText(R.id.tv_mic_num, "一麦");
                    break;
                case 2:
                    helper.setText(R.id.tv_mic_num, "二麦");
                    break;
                case 3:
                    helper.setText(R.id.tv_mic_num, "三麦");
                    break;
                case 4:
                    helper.setText(R.id.tv_mic_num, "四麦");
                    break;
                case 5:
                    helper.setText(R.id.tv_mic_num, "五麦");
                    break;
                case 6:
                    helper.setText(R.id.tv_mic_num, "六麦");
                    break;
                case 7:
                    helper.setText(R.id.tv_mic_num, "七麦");
                    break;
                case 8:
                    helper.setText(R.id.tv_mic_num, "八麦");
                    break;
            }
            // Comparing the seat user's id with the logged-in uid hides the charm and pay buttons
            // on one's own seat; the click listeners below are still attached, but hidden views
            // take no taps.
            if (bean.getUserBean().getId().equals(CommonAppConfig.getInstance().getUid())) {
                helper.setVisible(R.id.iv_charm, false);
                helper.setVisible(R.id.tv_order_pay, false);
            } else {
                helper.setVisible(R.id.iv_charm, true);
                helper.setVisible(R.id.tv_order_pay, true);
            }
            helper.addOnClickListener(R.id.iv_charm);
            helper.addOnClickListener(R.id.tv_order_pay);
        }
    }

    /**
     * Turns skills into type 1 entities holding thumbnail URLs and stops after index 2, so at most
     * three are kept: five skills give entries for indices 0, 1 and 2, and an empty list gives an
     * empty result.
     */
    private List<BaseEntity> progressData(List<SkillBean> data) {
        List<BaseEntity> skillBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            skillBeans.add(new BaseEntity(1, data.get(i).getSkill().getThumb()));
            if (i == 2) {
                break;
            }
        }
        return skillBeans;
    }
}

/*
 * Fills each VIP seat row from a VipUserBean's user info: first the avatar and name, then four
 * badges. Each badge is hidden, or shown with its icon, by its own rule. Every bind sets all four
 * visibilities, so a recycled row keeps none from a previous row.
 */
package com.pelbelia.live.adapter;

import com.pelbelia.common.adapter.base.BaseReclyViewHolder;
import com.pelbelia.common.adapter.base.BaseRecyclerAdapter;
import com.pelbelia.common.bean.VipUserBean;
import com.pelbelia.live.R;

import java.util.List;

/**
 * 直播间贵宾席列表适配器
 */
public class LiveVipAdapter extends BaseRecyclerAdapter<VipUserBean, BaseReclyViewHolder> {

    public LiveVipAdapter(List<VipUserBean> conversations) {
        super(conversations);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recly_live_vip;
    }
    @Override
    protected void convert(BaseReclyViewHolder helper, final VipUserBean item) {
        helper.setImageUrl(item.getUserinfo().getAvatar(), R.id.img_avator);
        helper.setText(R.id.tv_name, item.getUserinfo().getUserNiceName());
        // Id "131" hides this badge and any other id shows typeImg2's icon; the same pattern uses
        // "136" for typeImg4 and "130" for typeImg1.
        if(item.getUserinfo().getTypeImg2().getId().equals("131")){
            helper.setVisible(R.id.iv_nb,false);
        }else {
            helper.setVisible(R.id.iv_nb,true);
            helper.setImageUrl(item.getUserinfo().getTypeImg2().getIcon(),R.id.iv_nb);
        }

        // This badge depends on whether the seat's skill list is non-empty, yet its icon comes
        // from typeImg3.
        if(item.getSkill_list().size() == 0){
            helper.setVisible(R.id.iv_manito,false);
        }else {
            helper.setVisible(R.id.iv_manito,true);
            helper.setImageUrl(item.getUserinfo().getTypeImg3().getIcon(),R.id.iv_manito);
        }

        if(item.getUserinfo().getTypeImg4().getId().equals("136")){
            helper.setVisible(R.id.iv_charm,false);
        }else {
            helper.setVisible(R.id.iv_charm,true);
            helper.setImageUrl(item.getUserinfo().getTypeImg4().getIcon(),R.id.iv_charm);
        }

        if(item.getUserinfo().getTypeImg1().getId().equals("130")){
            helper.setVisible(R.id.iv_vip,false);
        }else {
            helper.setVisible(R.id.iv_vip,true);
            helper.setImageUrl(item.getUserinfo().getTypeImg1().getIcon(),R.id.iv_vip);
        }
    }
}

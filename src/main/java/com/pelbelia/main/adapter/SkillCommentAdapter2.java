/*
 * Renders three item types in one list. Type 1 is an order comment with avatar, name, time, star
 * count, text and a nested row of tags. Type 2 is a recommended skill provider with online state
 * and the first skill's price. Type 3 is a single tag string. Each type 1 row creates a nested
 * instance of this adapter holding only type 3 entities, which progressData builds from the
 * comment's space-separated label string. Clicks on the type 2 parent view are reported through
 * the adapter's child click listener.
 */
package com.pelbelia.main.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.pelbelia.common.bean.OrderCommentBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.SkillInfoBean;
import com.pelbelia.main.bean.SkillRecommendBean;
import com.pelbelia.main.bean.UserinfoBean;
import com.pelbelia.main.custom.StarCountView;

import java.util.ArrayList;
import java.util.List;

public class SkillCommentAdapter2 extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public SkillCommentAdapter2(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_game_comment);
        addItemType(2, R.layout.item_game_skill_recommend);
        addItemType(3, R.layout.item_game_skill_tag);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        // Each case casts getData to the type its layout expects, so an entity whose data does not
        // match its item type fails with a ClassCastException.
        switch (item.getItemType()) {
            case 1:
                OrderCommentBean data = (OrderCommentBean) item.getData();
                UserBean userBean = data.getUserBean();
                // Avatar and name are set only when the comment carries a user.
                if (userBean != null) {
                    ImgLoader.display(mContext, userBean.getAvatar(), (RoundedImageView) helper.getView(R.id.avatar), R.mipmap.defult_image);
                    helper.setText(R.id.name, userBean.getUserNiceName());
                }

                helper.setText(R.id.time, data.getAddTimeString());
                StarCountView starCountView = helper.getView(R.id.star);
                starCountView.setFillCount(data.getStar());
                // The comment view is made visible only for non-empty content and is not hidden
                // here. Its text is set either way.
                if (!StringUtils.isNullOrEmpty(data.getContent())) {
                    helper.setVisible(R.id.comment, true);
                }
                helper.setText(R.id.comment, data.getContent());
                RecyclerView recyclerView = helper.getView(R.id.rv_tags);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Tags are shown by a nested instance of this same adapter holding only type 3
                // items. A null or empty label string leaves the nested list without an adapter,
                // dropping the one a recycled row held.
                if (data.getLabelString() != null && !"".equals(data.getLabelString()))
                    recyclerView.setAdapter(new SkillCommentAdapter2(progressData(data.getLabelString())));
                else
                    recyclerView.setAdapter(null);
                break;
            case 2:
                SkillRecommendBean skillRecommendData = (SkillRecommendBean) item.getData();
                UserinfoBean userinfoBean = skillRecommendData.getUserinfo();
                if (userinfoBean != null) {
                    ImgLoader.display(mContext, userinfoBean.getAvatar(), (RoundedImageView) helper.getView(R.id.riv_skill_head), R.mipmap.defult_image);
                    helper.setText(R.id.tv_skill_username, userinfoBean.getUser_nickname());
                }
                //是否在线
                if(userinfoBean == null || userinfoBean.getOnline().equals("0")){
                    // Online "0" or no user info shows a grey dot with "离线". Any other value
                    // shows a green dot with "在线".
                    helper.setBackgroundRes(R.id.v_online,R.drawable.circle_cccc);
                    helper.setText(R.id.tv_online,"离线");
                }else{
                    helper.setBackgroundRes(R.id.v_online,R.drawable.circle_green);
                    helper.setText(R.id.tv_online,"在线");
                }

                // Only the first skillinfo entry is shown. An empty list leaves the four skill
                // fields as they were.
                if (skillRecommendData.getSkillinfo().size() > 0) {
                    helper.setText(R.id.tv_skill_name, skillRecommendData.getSkillinfo().get(0).getSkillname());
                    helper.setText(R.id.tv_game_price, skillRecommendData.getSkillinfo().get(0).getCoin());
                    helper.setText(R.id.tv_skill_unit, "币/" + skillRecommendData.getSkillinfo().get(0).getMethod());
                    helper.setText(R.id.tv_skill_orders, "接单 " + skillRecommendData.getSkillinfo().get(0).getOrders() + "次");
                }
                // Missing user info gives an empty address.
                helper.setText(R.id.tv_skill_addr, userinfoBean == null ? "" : userinfoBean.getAddr());
                helper.addOnClickListener(R.id.rl_skill_parent);

                break;
            case 3:
                String tag = (String) item.getData();
                helper.setText(R.id.tv_tag, tag);
                break;
        }
    }

    /**
     * Splits on single spaces and makes one type 3 entity per piece. Java's split keeps inner
     * empty pieces but drops trailing ones, so "fun  calm" gives "fun", "" and "calm", while "a b
     * " gives "a" and "b". A string made only of spaces gives no entities.
     */
    private List<BaseEntity> progressData(String data) {
        List<BaseEntity> list = new ArrayList<>();
        String[] split = data.split(" ");

        if (split.length != 0) {
            for (int i = 0; i < split.length; i++) {
                list.add(new BaseEntity(3, split[i]));
            }
        }

        return list;
    }
}

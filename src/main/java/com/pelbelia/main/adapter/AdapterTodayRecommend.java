/*
 * Binds each type 1 entity holding a TodyRecommendBean to one recommendation row: avatar,
 * nickname, level icon, a label joining up to three skill names, a sex flag, age and a nested
 * horizontal list. The nested list gets a new AdapterItem whose entities progressData builds from
 * the first skill's labels. Clicks on the row parent and on the order button are registered as
 * child clicks, so the adapter's child click listener handles them.
 */
package com.pelbelia.main.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.SpacingItemDecoration;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.TodyRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterTodayRecommend extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {

    public AdapterTodayRecommend(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.adapter_today_recommend);

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        TodyRecommendBean data = (TodyRecommendBean) item.getData();

        ImgLoader.display(mContext, data.getAvatar(), (RoundedImageView) helper.getView(R.id.riv_head));
        helper.setText(R.id.tv_name,data.getUser_nickname());
        ImgLoader.display(mContext, data.getType3().getIcon(), (ImageView) helper.getView(R.id.iv_leve));

        // At most three skill names are shown, joined by "|". For example, skills A, B, C and D
        // give "A|B|C". A null skill list gives an empty label.
        int len = data.getSkill_list() == null ? 0 : data.getSkill_list().size();
        if(len>3  ){
            len =3;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i <len ; i++) {
            if(i == 0){
                stringBuffer.append(data.getSkill_list().get(i).getSkillname());
            }else{
                stringBuffer.append("|");
                stringBuffer.append(data.getSkill_list().get(i).getSkillname());
            }
        }
        helper.setText(R.id.tv_label,stringBuffer.toString());
        // Selection state drives how the sex container looks, and only the value "1" selects it.
        helper.getView(R.id.ll_sex).setSelected(data.getSex().equals("1"));
        helper.setText(R.id.tv_age,data.getAge());
        RecyclerView rvAll = helper.getView(R.id.rv_item_today);
        rvAll.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // recycled views already carry the decoration
        if (rvAll.getItemDecorationCount() == 0) {
            rvAll.addItemDecoration(new SpacingItemDecoration(DpUtil.dp2px(6), 0));
        }
        // A new AdapterItem is created on each bind, so the nested list reflects this row's skills
        // and not those of the row the view last showed.
        rvAll.setAdapter(new AdapterItem(progressData(data.getSkill_list())));

        helper.addOnClickListener(R.id.rl_item_parent);
        helper.addOnClickListener(R.id.tv_order_pay);
    }

    /**
     * Builds at most two type 1 label entities from the first skill's label_a list and ignores
     * later skills. Each entity is checked when that first skill's sex is "1". For example, labels
     * X, Y and Z with sex "2" give X and Y, both unchecked. A null or empty skill list gives an
     * empty list.
     */
    private List<BaseEntity> progressData(List<TodyRecommendBean.SkillListBean> skill_list) {
        List<BaseEntity> list = new ArrayList<>();
        if(skill_list!=null && skill_list.size() > 0 ){
            if(skill_list.get(0).getLabel_a().size()>0){
                int length = skill_list.get(0).getLabel_a().size();
                if(length > 2){
                    length =2;
                }
                for (int i = 0; i < length; i++) {
                    BaseEntity<String> entity = new BaseEntity<>(1, skill_list.get(0).getLabel_a().get(i));
                    if(skill_list.get(0).getSex().equals("1")){
                        entity.setCheck(true);
                    }else {
                        entity.setCheck(false);
                    }
                    list.add(entity);
                }
            }

        }
        return list;
    }
}

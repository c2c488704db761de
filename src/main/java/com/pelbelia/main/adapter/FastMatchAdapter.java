/*
 * Binds type 1 entities holding a FlashUserBean to a user-and-skill card: avatar, optional badge,
 * price with an optional first-order discount, profile texts, skill level and a voice intro
 * button. Two click targets open the skill home screen, one with the auth info's skill id and one
 * with the bean's own skill id. Voice playback goes through a ListPlayer that the host passes in
 * with setListPlayer.
 */
package com.pelbelia.main.adapter;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvitec.liteplayer.config.PlayerState;
import com.galvitec.liteplayer.list.ListPlayer;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.SkillHomeActivity;
import com.pelbelia.main.bean.FlashUserBean;
import com.pelbelia.main.bean.TypeImg1Bean;

import java.util.List;

public class FastMatchAdapter extends BaseMultiItemQuickAdapter<BaseEntity, BaseViewHolder> {
    /**
     * Shared by every row's voice button. It starts null and is set only by setListPlayer.
     */
    private ListPlayer listPlayer = null;
    public FastMatchAdapter(List<BaseEntity> data) {
        super(data);
        addItemType(1, R.layout.item_flash_user);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaseEntity item) {
        if(item.getItemType() == 1){
            FlashUserBean data    = (FlashUserBean) item.getData();
            ImgLoader.displayAvatar(mContext, data.getUserinfo().getAvatar(), (ImageView) helper.getView(R.id.iv_face));
            View btn_voice     = helper.getView(R.id.btn_voice);
            TextView voice_time    = helper.getView(R.id.voice_time);
            TextView game_level = helper.getView(R.id.game_level);
            ImageView voice_img    = helper.getView(R.id.voice_img);
            ImageView firest_order    = helper.getView(R.id.firest_order);
            TypeImg1Bean typeImg3 = data.getUserinfo().getTypeImg3();
            // Type id "130" hides the badge, and any other id shows its icon. Both branches set
            // visibility, so a recycled view does not keep the previous row's badge state.
            if (!typeImg3.getId().equals("130")) {
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
                ImgLoader.display(mContext, typeImg3.getIcon(), (ImageView) helper.getView(R.id.iv_vip));
            } else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

            TextView discount_price   = helper.getView(R.id.discount_price);
            TextView price            = helper.getView(R.id.price);
            // When isfirst is "1", the discounted n_coin becomes the main price and the regular
            // coin, with its unit, is shown struck through. Otherwise only coin is shown. For
            // example, coin "20", n_coin "10" and method "h" show "10" and a struck "20币/h".
            if(data.getAuthinfo().getIsfirst().equals("1")){
                firest_order.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                discount_price.setText(data.getAuthinfo().getN_coin());
                price.setText(data.getAuthinfo().getCoin()+"币/"+data.getAuthinfo().getMethod());
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //显示删除线。
            }else {
                firest_order.setVisibility(View.GONE);
                price.setVisibility(View.GONE);
                discount_price.setText(data.getAuthinfo().getCoin());
            }


            helper.setText(R.id.name,data.getUserinfo().getUser_nickname())
                    .setText(R.id.tv_unit,data.getAuthinfo().getMethod())
                    .setText(R.id.tv_des,"技能简介："+data.getAuthinfo().getDes())
                    .setText(R.id.tv_label,"个性标签："+getArrayLabelString(data.getAuthinfo().getLabel_a()))
                    .setText(R.id.tv_orders,"下单 " +data.getAuthinfo().getOrders()+ "次 ｜ 评分"+ data.getAuthinfo().getStar())
                    .setOnClickListener(R.id.tv_btn, v -> {
                        SkillHomeActivity.forward(mContext, data.getUserinfo().getId(),data.getAuthinfo().getSkillid());
                    })
                    .setOnClickListener(R.id.rl_skill_head, v -> {
                        RouteUtil.forwardSkillHome(data.getUserinfo().getId(), data.getSkillid());
                    });
            //技能等级

            if(data.getAuthinfo().getLevel() == null||"".equals(data.getAuthinfo().getLevel())){
                game_level.setVisibility(View.INVISIBLE);
            }else{
                game_level.setVisibility(View.VISIBLE);
                game_level.setText(data.getAuthinfo().getLevel());
            }

            //语音介绍
            if(data.getAuthinfo().getVoice_l().equals("0")){
                btn_voice.setVisibility(View.INVISIBLE);
            }else {
                btn_voice.setVisibility(View.VISIBLE);
                voice_time.setText(data.getAuthinfo().getVoice_l()+"''");
                // Sex "1" selects the button and tints the icon with the nan colour. Any other
                // value uses the nv colour.
                if(data.getUserinfo().getSex().equals("1")){
                    btn_voice.setSelected(true);
                    voice_img.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.nan)));
                }else {
                    btn_voice.setSelected(false);
                    voice_img.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.nv)));
                }
                btn_voice.setOnClickListener(view -> {
                // One tap steps the shared player: after completion it seeks back to 0, while
                // playing it pauses, and otherwise it resumes.
                if (listPlayer.getPlayerView().getPlayerState() == PlayerState.STATE_PLAYBACK_COMPLETE) {
                    listPlayer.seekTo(0L);
                } else if (listPlayer.isPlaying()) {
                    listPlayer.pause(true);
                } else {
                    listPlayer.resume();
                }
                });
            }

        }
    }
    //从个性标签数组中传出一个字符串
    public String getArrayLabelString(List<String> label_lists){
        // Each label is followed by two spaces, so labels a and b give "a  b  " with a trailing
        // gap. An empty list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for(String label:label_lists){
            stringBuffer.append(label).append("  ");
        }
        return stringBuffer.toString();

    }

    /**
     * Call this before any voice button is tapped, because the player is not created anywhere in
     * this adapter.
     */
    public void setListPlayer(ListPlayer listPlayer){
        this.listPlayer = listPlayer;
    }
}

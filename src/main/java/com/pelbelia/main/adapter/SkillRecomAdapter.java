/*
 * Binds SkillRecommendBean rows from RefreshAdapter's mList into item_skill_recom views: avatar,
 * nickname, the first skill's name and price, and a voice icon. Play state lives in each bean's
 * play flag; the adapter only resets the icon of rows not playing and passes clicks on. Voice taps
 * go to OnItemListener.onPaly with the icon view, and row taps go first to RefreshAdapter's item
 * listener and then to onItem.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.SkillInfoBean;
import com.pelbelia.main.bean.SkillRecommendBean;

/** A row per recommended player: the first skill with its price, and a button playing its voice clip. */
public class SkillRecomAdapter extends RefreshAdapter<SkillRecommendBean> {

    /**
     * Optional; with no listener set, voice taps do nothing and row taps reach only the item
     * listener.
     */
    private OnItemListener mListener;

    public SkillRecomAdapter(Context context) {
        super(context);
    }

    public void setListener(OnItemListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_skill_recom, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SkillRecommendBean bean = mList.get(position);
        View row = holder.itemView;
        ImgLoader.display(mContext, bean.getUserinfo().getAvatar(), (ImageView) row.findViewById(R.id.riv_skill_head));
        ((TextView) row.findViewById(R.id.tv_skill_username)).setText(bean.getUserinfo().getUser_nickname());
        // Only the first skill is shown, so skillinfo must hold at least one entry; an empty list
        // throws here.
        SkillInfoBean skill = bean.getSkillinfo().get(0);
        ((TextView) row.findViewById(R.id.tv_skill_name)).setText(skill.getSkillname());
        ((TextView) row.findViewById(R.id.tv_game_price)).setText(skill.getCoin() + "币/" + skill.getMethod());
        ImageView voice = row.findViewById(R.id.iv_voice);
        // the playing row keeps the animation the screen put on it
        if (!bean.isPlay()) {
            // Holders are reused, so a row not playing is set back to the still icon and shows no
            // leftover animation from another row.
            voice.setImageResource(R.mipmap.yuyin_white);
        }
        voice.setOnClickListener(v -> {
            if (mListener != null) {
                // The icon view is passed on so the listener can animate that exact view.
                mListener.onPaly(bean, voice);
            }
        });
        row.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the index stays right after rows
                // are inserted or removed.
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
            if (mListener != null) {
                mListener.onItem(bean);
            }
        });
    }

    public interface OnItemListener {
        void onPaly(SkillRecommendBean bean, ImageView imageView);

        void onItem(SkillRecommendBean bean);
    }
}

/*
 * Binds a paged order list with two row kinds chosen by order status. Status 1 or 2 uses the plain
 * Vh layout, and every other status uses the Vh2 layout, which adds a star rating, a next button
 * and a last-row tip. Each row stores its OrderBean as a view tag. Two shared click listeners read
 * that tag back and forward the bean to the ActionListener set through setActionListener.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.bean.OrderBean;
import com.pelbelia.common.bean.OrderCommentBean;
import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.live.R;
import com.pelbelia.live.widet.StarCountView2;

public class OrderCenterAdapter extends RefreshAdapter<OrderBean> {

    /**
     * Receives row taps and next-button taps; while it is null, taps are ignored.
     */
    private ActionListener mActionListener;
    private String mPayString;
    private String mPayBackString;
    private String mCoinName;
    private View.OnClickListener mNextClickListener;
    private View.OnClickListener mItemClickListener;

    public OrderCenterAdapter(Context context) {
        super(context);
        mPayString = WordUtil.getString(R.string.order_status_pay);
        mPayBackString = WordUtil.getString(R.string.order_status_payback);
        mCoinName = "";
        // One listener instance serves all rows; the bean comes from the tapped view's tag, so a
        // view not yet bound, whose tag is null, sends nothing.
        mNextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && mActionListener != null) {
                    mActionListener.onNextClick((OrderBean) tag);
                }
            }
        };
        mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && mActionListener != null) {
                    mActionListener.onItemClick((OrderBean) tag);
                }
            }
        };
    }

    /**
     * Maps status to view type: status 1 or 2 gives -1 for Vh, and anything else gives 0 for Vh2;
     * for example, status -2 gives 0, so that row can show stars.
     */
    @Override
    public int getItemViewType(int position) {
        OrderBean bean = mList.get(position);
        int status = bean.getStatus();
        if (status == 1 || status == 2) {
            return -1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == -1) {
            vh = new Vh(mInflater.inflate(R.layout.item_order_0, parent, false));
        } else {
            vh = new Vh2(mInflater.inflate(R.layout.item_order_live_1, parent, false));
        }
        return vh;
    }

    /**
     * The cast to Vh also covers Vh2 rows, and because Vh2 overrides setData the call runs the
     * subclass version, which calls the base version first.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        View mTitle;
        TextView mStatus;
        ImageView mAvatar;
        ImageView mSkillThumb;
        TextView mSkillName;
        TextView mServiceTime;
        TextView mPayTip;
        TextView mTotal;
        View mBtnComplete;

        public Vh(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mStatus = (TextView) itemView.findViewById(R.id.status);
            mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            mSkillThumb = (ImageView) itemView.findViewById(R.id.skill_thumb);
            mSkillName = (TextView) itemView.findViewById(R.id.skill_name);
            mServiceTime = (TextView) itemView.findViewById(R.id.service_time);
            mPayTip = (TextView) itemView.findViewById(R.id.pay_tip);
            mTotal = (TextView) itemView.findViewById(R.id.total);
            mBtnComplete = itemView.findViewById(R.id.btn_complete);
            itemView.setOnClickListener(mItemClickListener);
        }

        void setData(OrderBean bean, int position) {
            // The tag is what mItemClickListener hands to onItemClick, so it is set on each bind
            // to match the recycled row's new order.
            itemView.setTag(bean);
            mStatus.setText(bean.getStatusString());
            UserBean u = bean.getLiveUserInfo();
            if (u != null) {
                ImgLoader.display(mContext, u.getAvatar(), mAvatar);
            }
            SkillBean s = bean.getSkillBean();
            if (s != null) {
                ImgLoader.display(mContext, s.getSkillThumb(), mSkillThumb);
                mSkillName.setText(s.getSkillName());
                // Joins service time, order number and unit, so time T, count 2 and unit U read as
                // "T ｜ 2*U".
                mServiceTime.setText(StringUtil.contact(bean.getServiceTime(), " ｜ ", bean.getOrderNum(), "*", s.getUnit()));
            }
            // Status -1 shows the pay-back label, and every other status shows the pay label.
            mPayTip.setText(bean.getStatus() == -1 ? mPayBackString : mPayString);
            mTotal.setText(StringUtil.contact(bean.getTotal(), mCoinName));
            // The complete button exists only in some layouts, hence the null check. It is shown
            // only on status 2 orders whose isMyAnchor is false; when isMyAnchor is true, its
            // visibility is not touched.
            if (mBtnComplete != null && !bean.isMyAnchor()) {
                if (bean.getStatus() == 2) {
                    if (mBtnComplete.getVisibility() != View.VISIBLE) {
                        mBtnComplete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mBtnComplete.getVisibility() == View.VISIBLE) {
                        mBtnComplete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }


    class Vh2 extends Vh {

        StarCountView2 mStar;
        View mBtnNext;
        View mLast;

        public Vh2(View itemView) {
            super(itemView);
            mStar = (StarCountView2) itemView.findViewById(R.id.star_2);
            mBtnNext = itemView.findViewById(R.id.btn_next);
            mLast = itemView.findViewById(R.id.last_tip);
            // Next-button taps reach onNextClick through the bean tagged in setData; this layout
            // must contain btn_next, since the view is used without a null check.
            mBtnNext.setOnClickListener(mNextClickListener);
        }

        void setData(OrderBean bean, int position) {
            super.setData(bean, position);
            mBtnNext.setTag(bean);
            // On status -2 the next button is shown only when both isU and isMyAnchor are false,
            // and the star bar shows the comment's star count when a comment exists; other
            // statuses hide both.
            if (bean.getStatus() == -2) {
                if (!bean.isU()) {
                    if (!bean.isMyAnchor()) {
                        if (mBtnNext.getVisibility() != View.VISIBLE) {
                            mBtnNext.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mBtnNext.getVisibility() == View.VISIBLE) {
                            mBtnNext.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if (mBtnNext.getVisibility() == View.VISIBLE) {
                        mBtnNext.setVisibility(View.INVISIBLE);
                    }
                }
                if (mStar != null && mStar.getVisibility() != View.VISIBLE) {
                    mStar.setVisibility(View.VISIBLE);
                }
                OrderCommentBean c = bean.getCommentBean();
                if (c != null && mStar != null) {
                    mStar.setFillCount(c.getStar());
                }
            } else {
                if (mStar != null && mStar.getVisibility() == View.VISIBLE) {
                    mStar.setVisibility(View.INVISIBLE);
                }
                if (mBtnNext.getVisibility() == View.VISIBLE) {
                    mBtnNext.setVisibility(View.INVISIBLE);
                }
            }
            // The tip shows under the last row only, for example position 9 of a list of 10 items;
            // every other row uses GONE, so the tip takes no space there.
            if (position == mList.size() - 1) {
                if (mLast.getVisibility() != View.VISIBLE) {
                    mLast.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLast.getVisibility() != View.GONE) {
                    mLast.setVisibility(View.GONE);
                }
            }

        }
    }


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Callbacks get the OrderBean of the tapped row: onItemClick for the row itself and
     * onNextClick for the next button.
     */
    public interface ActionListener {
        void onItemClick(OrderBean bean);

        void onNextClick(OrderBean bean);
    }
}

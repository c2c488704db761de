/*
 * Shows pages in a horizontal RecyclerView. Side padding and a PagerSnapHelper keep one page
 * centred with its neighbours visible, and a TextView laid over the bottom centre serves as the
 * indicator. Every scroll event runs onMoved. It rescales each visible child by its distance from
 * the centre, and once scrolling is idle it stores the nearest child's adapter position in
 * mSelected, updates the indicator and notifies the listener. Auto-play posts mNext, which scrolls
 * to the page after mSelected and reposts itself until it is turned off or the view is detached.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A carousel: pages side by side with their neighbours peeking in, the centred page snapped in place and
 * scaled up, an "n/count" indicator below, and optionally a move to the next page every 3 s.
 */
public class BannerLayout extends FrameLayout {

    /** Told the adapter position of the page that settles in the centre. */
    public interface getSelected {
        /**
         * element is the adapter position, zero-based.
         */
        void getSelected(int element);
    }

    /**
     * Milliseconds before the first auto step and between later steps.
     */
    private static final long AUTO_EVERY = 3000;

    private final RecyclerView mList;
    private final TextView mIndicator;
    private float mCenterScale = 1f;
    /**
     * Stays NO_POSITION (-1) until the first idle settle, so the first auto step computes (-1 + 1)
     * % count = 0 and goes to page 0.
     */
    private int mSelected = RecyclerView.NO_POSITION;
    private getSelected mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mList.getAdapter() == null ? 0 : mList.getAdapter().getItemCount();
            if (count > 0) {
                // Wraps around: with 5 pages and page 4 selected, (4 + 1) % 5 = 0 scrolls back to
                // the first page.
                mList.smoothScrollToPosition((mSelected + 1) % count);
            }
            // Reposts even when there are no pages, so the loop keeps ticking until
            // setAutoPlaying(false) or detach.
            postDelayed(this, AUTO_EVERY);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // 40 dp in px; at density 3 this is 120 px on each side, the strip where the neighbouring
        // pages show.
        int peek = (int) (40 * getResources().getDisplayMetrics().density);
        mList.setPadding(peek, 0, peek, 0);
        // Lets children draw inside the padding; otherwise the neighbouring pages would be clipped
        // away.
        mList.setClipToPadding(false);
        new PagerSnapHelper().attachToRecyclerView(mList);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs during motion so the scaling follows the finger.
                onMoved();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs again on the state change so that selection is recorded once the state
                // reaches idle.
                onMoved();
            }
        });
        addView(mList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIndicator = new TextView(context);
        // FrameLayout stacks children, so the indicator is drawn on top of the list.
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setShowIndicator(boolean show) {
        mIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        // Removing first means repeated calls never start a second loop.
        removeCallbacks(mNext);
        if (autoPlaying) {
            postDelayed(mNext, AUTO_EVERY);
        }
    }

    /** How much bigger the centred page is drawn than the pages a full page away (1.1f: 10% bigger). */
    public void setCenterScale(float scale) {
        mCenterScale = scale;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mList.setAdapter(adapter);
    }

    public void setScrollListener(getSelected listener) {
        mListener = listener;
    }

    private void onMoved() {
        // Offsets are measured from the middle of the list's width, padding included.
        float centre = mList.getWidth() / 2f;
        View nearest = null;
        float nearestOff = Float.MAX_VALUE;
        for (int i = 0; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            float off = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            // Scale falls linearly from mCenterScale at the centre to 1 one page width away. With
            // scale 1.1, width 300 and off 150, it is 1.1 - 0.1 * 0.5 = 1.05. Math.max(1, width)
            // avoids dividing by zero for a child that is not yet laid out.
            float scale = mCenterScale - (mCenterScale - 1) * Math.min(1, off / Math.max(1, child.getWidth()));
            child.setScaleX(scale);
            child.setScaleY(scale);
            // On a tie the earlier child keeps the selection.
            if (off < nearestOff) {
                nearestOff = off;
                nearest = child;
            }
        }
        int position = nearest == null ? RecyclerView.NO_POSITION : mList.getChildAdapterPosition(nearest);
        // Reports only when idle and changed, so the listener fires once per settle and not while
        // dragging.
        if (mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && position != mSelected
                && position != RecyclerView.NO_POSITION) {
            mSelected = position;
            // The text is 1-based: position 0 of 4 shows "1/4". It stays blank until the first
            // settle.
            mIndicator.setText((position + 1) + "/" + mList.getAdapter().getItemCount());
            if (mListener != null) {
                mListener.getSelected(position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop once the view leaves the window.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}

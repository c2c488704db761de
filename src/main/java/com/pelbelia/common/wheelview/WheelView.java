/*
 * Draws a column of strings with the selected index in the middle row between two divider lines.
 * Touch moves add up in mOffset, and onDraw places each row by the fractional position mSelected -
 * mOffset / mItemHeight. On release the offset is rounded to whole rows and reset to zero, then
 * turned into a new index through select. select wraps or clamps that index depending on mLoop and
 * notifies the listener. setItems copies the list and goes through the same select, so the
 * listener also fires there.
 */
package com.pelbelia.common.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column scrolling picker over a list of strings. The item in the middle row is the selected
 * one; dragging moves the list and, on release, it settles on the nearest item and reports it.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    /**
     * Rows the default height fits; onDraw also draws one extra row past each edge so partly
     * scrolled rows appear.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final float mItemHeight;
    private final float mTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private boolean mLoop = true;
    private OnItemSelectedListener mListener;
    /** How far the list is dragged down from the selected item, in px. */
    private float mOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40 dp per row; the text size uses scaledDensity, so it follows the user's font-size
        // setting.
        mItemHeight = 40 * density;
        mTextSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(density);
    }

    /**
     * Shows items with the one at position selected (kept inside the list) and reports that
     * selection to the listener.
     */
    public void setItems(List<String> items, int position) {
        mItems = new ArrayList<>(items);
        mOffset = 0;
        select(position);
    }

    public void setIsLoop(boolean loop) {
        mLoop = loop;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        int size = mItems.size();
        // With no items, mSelected keeps its old value and the listener is not called.
        if (size == 0) {
            invalidate();
            return;
        }
        // Looping wraps any int: with 5 items, -1 becomes ((-1 % 5) + 5) % 5 = 4 and 7 becomes 2.
        // Not looping clamps, so -1 becomes 0 and 7 becomes 4.
        mSelected = mLoop ? ((position % size) + size) % size : Math.max(0, Math.min(position, size - 1));
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(mSelected, mItems.get(mSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    // Keeps parent containers from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down makes the offset positive and brings earlier items toward
                // the middle.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // With 5 items, mSelected 1 and 120 px rows, mOffset stays within -360..120.
                if (!mLoop) {
                    // Not looping: the first and last items can't be dragged past the middle row.
                    mOffset = Math.max((mSelected - mItems.size() + 1) * mItemHeight, Math.min(mOffset, mSelected * mItemHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag down of 1.6 rows rounds to 2, so the target is mSelected - 2 before
                // select wraps or clamps it.
                int target = mSelected - Math.round(mOffset / mItemHeight);
                // Cleared before select, whose invalidate then draws the settled list without the
                // drag offset.
                mOffset = 0;
                select(target);
                break;
        }
        // Always consumes the event, so the view gets the whole gesture from DOWN onward.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 2 rows wide and 5 tall; resolveSize lets the parent's constraints
        // override it.
        setMeasuredDimension(resolveSize((int) (mItemHeight * 2), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The dividers are drawn even when there are no items.
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        // The position now in the middle row, fractional while dragging.
        float middle = mSelected - mOffset / mItemHeight;
        int nearest = Math.round(middle);
        // With nearest 3 this draws k from 0 to 6, seven rows.
        for (int k = nearest - VISIBLE_ITEMS / 2 - 1; k <= nearest + VISIBLE_ITEMS / 2 + 1; k++) {
            int index = k;
            if (mLoop) {
                index = ((k % size) + size) % size;
            } else if (k < 0 || k >= size) {
                continue;
            }
            // The highlight follows the row nearest the centre during a drag, not mSelected.
            boolean center = k == nearest;
            mPaint.setColor(center ? 0xFF333333 : 0xFF999999);
            mPaint.setTextSize(center ? mTextSize * 1.1f : mTextSize);
            // Row k sits (k - middle) rows from the centre. Subtracting (ascent + descent) / 2
            // centres the glyphs vertically on that point.
            float y = centerY + (k - middle) * mItemHeight - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mItems.get(index), centerX, y, mPaint);
        }
    }
}

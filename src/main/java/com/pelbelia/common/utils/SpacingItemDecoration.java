/*
 * Adds left and top offsets to RecyclerView items from their adapter position and the span count,
 * which is 1 for any manager other than a grid. Example with span 3: positions 1, 2, 4 and 5 get
 * the horizontal gap, and positions 3 onward get the vertical gap.
 */
package com.pelbelia.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing between items: horizontal before every item but a row's first, vertical before every row but the first. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A non-grid manager is treated as a single span.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // In a grid, only a row's first column (position a multiple of the span) goes without the
        // left gap; with span 1 every item after the first gets it.
        if (spanCount == 1 ? position > 0 : position % spanCount != 0) {
            outRect.left = mHorizontalSpacing;
        }
        // Items in the first row get no top gap; with span 1 that is only position 0.
        if (position >= spanCount) {
            outRect.top = mVerticalSpacing;
        }
    }
}

/*
 * Reserves the divider's intrinsic height above items in getItemOffsets and paints the divider
 * into that gap in onDraw, which runs before the items are drawn. Both methods apply the same two
 * position rules, so each divider is drawn into space already reserved for it. Item 0 gets a top
 * divider only when mShowFirstDivider is set. The last adapter item gets an extra divider below
 * when mShowLastDivider is set.
 */
package com.example.myhealth.myhealth.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable between the items of a vertical list (the drawer menu), optionally
 * also above the first and below the last item.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;

    public VerticalSpaceItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        mDivider = divider;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION, -1, for a view that is being
        // removed, so such a view gets a top gap only when the first divider is enabled.
        if (position > 0 || mShowFirstDivider) {
            outRect.top = mDivider.getIntrinsicHeight();
        }
        // With 5 items, only position 4 gets the bottom gap.
        if (mShowLastDivider && position == state.getItemCount() - 1) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Left and right leave out the list's padding, so the divider spans only the content
        // width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = mDivider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > 0 || mShowFirstDivider) {
                // Fills the band from the child's top minus the divider height up to its top,
                // which is the gap getItemOffsets reserved.
                mDivider.setBounds(left, child.getTop() - height, right, child.getTop());
                mDivider.draw(c);
            }
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                // Fills the band reserved below the last item, from its bottom down by one divider
                // height.
                mDivider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                mDivider.draw(c);
            }
        }
    }
}

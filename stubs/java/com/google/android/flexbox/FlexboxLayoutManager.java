// A stand-in for the Flexbox library's FlexboxLayoutManager, written for this project from its
// callers: a support-library layout manager for the support RecyclerView.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays all children out in rows from the top, left to right. With {@link FlexWrap#WRAP} a child
 * that does not fit starts a new row; with {@link JustifyContent#CENTER} each row is centred.
 * It does not scroll.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexWrap;
    private int mJustifyContent;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = outerWidth(child);
            if (mFlexWrap == FlexWrap.WRAP && !row.isEmpty() && rowWidth + childWidth > width) {
                top += layoutRow(row, rowWidth, width, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += childWidth;
        }
        layoutRow(row, rowWidth, width, top);
    }

    /** Places one row at top and returns its height. */
    private int layoutRow(List<View> row, int rowWidth, int width, int top) {
        int left = getPaddingLeft();
        if (mJustifyContent == JustifyContent.CENTER) {
            left += (width - rowWidth) / 2;
        }
        int height = 0;
        for (View child : row) {
            int childWidth = outerWidth(child);
            int childHeight = outerHeight(child);
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + childHeight);
            left += childWidth;
            height = Math.max(height, childHeight);
        }
        return height;
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}

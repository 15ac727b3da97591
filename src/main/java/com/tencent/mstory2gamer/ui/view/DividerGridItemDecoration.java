/*
 * Reserves and paints grid lines for a RecyclerView. getItemOffsets adds the divider thickness to
 * each item's right and bottom, and onDraw paints one horizontal and one vertical divider into
 * that space for every visible child.
 */
package com.tencent.mstory2gamer.ui.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：在每项的右侧和下方画出给定的Drawable
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The intrinsic height sets the thickness of both lines. A drawable with no intrinsic size
        // reports a negative value, which becomes 0 here, so no lines show.
        int size = Math.max(mDivider.getIntrinsicHeight(), 0);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下方横线，宽到右侧竖线为止
            mDivider.setBounds(left, bottom, right + size, bottom + size);
            mDivider.draw(c);
            // 右侧竖线
            mDivider.setBounds(right, top, right + size, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(mDivider.getIntrinsicHeight(), 0);
        // Only the right and bottom sides are offset, so items in the last column or row still get
        // a line there.
        outRect.set(0, 0, size, size);
    }
}

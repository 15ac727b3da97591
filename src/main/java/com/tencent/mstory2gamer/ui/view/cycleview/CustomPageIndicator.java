/*
 * Draws a centred row of equal dots, one per page, with the selected page's dot in opaque white
 * and the rest in half-transparent white. Dot radius and gap are fixed in dp at construction.
 * setPageCount triggers a new layout because the width depends on the count, while
 * setPageSelectedIndex only redraws.
 */
package com.tencent.mstory2gamer.ui.view.cycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图的页码指示点：共 pageCount 个圆点，选中页为白色
 */
public class CustomPageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mPageCount;
    private int mSelectedIndex;

    public CustomPageIndicator(Context context) {
        this(context, null);
    }

    public CustomPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setPageSelectedIndex(int index) {
        mSelectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three pages at density 2 (radius 6, gap 16 px) need 3·12 + 2·16 = 68 px plus padding;
        // zero pages need only the padding.
        int width = (int) (mPageCount * 2 * mRadius + Math.max(mPageCount - 1, 0) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row is centred across the full view width; an index outside 0..count−1 leaves every
        // dot dimmed.
        float total = mPageCount * 2 * mRadius + Math.max(mPageCount - 1, 0) * mSpacing;
        float x = (getWidth() - total) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mSelectedIndex ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}

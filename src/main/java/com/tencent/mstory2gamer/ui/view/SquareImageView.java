/*
 * ImageView that measures with the width spec in both directions, so its height follows its width.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形ImageView：高度等于宽度
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice gives the height the same constraint as the width; an
        // exact width of 300 yields 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

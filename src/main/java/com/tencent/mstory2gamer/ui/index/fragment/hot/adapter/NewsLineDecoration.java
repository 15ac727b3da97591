/*
 * Keeps the inherited divider offsets for every item except the first, whose offsets are all set
 * to zero.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot.adapter;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mstory2gamer.ui.view.LineDecoration;

/**
 * 分隔线，第一项不加偏移
 */

public class NewsLineDecoration extends LineDecoration {

    public NewsLineDecoration(int mType, Drawable drawable) {
        super(mType,drawable);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer in the adapter, so
        // such a view keeps the offsets set by super.
        int pos = parent.getChildAdapterPosition(view);
        if(pos == 0){
            outRect.set(0,0,0,0);
        }

    }
}

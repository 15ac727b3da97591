/*
 * Reports the scroll position to a registered listener after every scroll change, as top, bottom
 * or in between. With no listener the view scrolls as usual and reports nothing.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能报告滚动到顶部、底部或中间的ScrollView
 */
public class WorkScrollView extends ScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public WorkScrollView(Context context) {
        super(context);
    }

    public WorkScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSmartScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener == null) {
            return;
        }
        // Top is checked first, so content shorter than the view (at top and bottom at once) is
        // reported as top. The listener is called on every scroll step, not only when the state
        // changes.
        if (t <= 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mSmartScrollChangedListener.onScrolledToBottom();
        } else {
            mSmartScrollChangedListener.onScrolledMiddle();
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScrolledMiddle();
    }
}

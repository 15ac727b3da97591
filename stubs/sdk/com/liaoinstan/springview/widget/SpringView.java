// Stand-in for the SpringView widget: a pull-to-refresh FrameLayout around one content view; pulling down past the header's
// height calls the listener's onRefresh, pulling up at the bottom calls onLoadmore, and a() (onFinishFreshAndLoad) puts it back.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {
    /** FOLLOW: the header moves down with the content; OVERLAP: the header stays and the content slides over it. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    /** OnFreshListener. */
    public interface b {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view, and what it shows in each state. */
    public interface DragHander {
        int IDLE = 0;
        int PULLING = 1;
        int RELEASE_TO_ACT = 2;
        int WORKING = 3;

        View getView(ViewGroup parent);

        void onState(int state);
    }

    private final int mTouchSlop;
    private final int mLimit;
    private View mContent;
    private DragHander mHeader;
    private DragHander mFooter;
    private View mHeaderView;
    private View mFooterView;
    private Type mType = Type.OVERLAP;
    private b mListener;
    private float mDownY;
    private float mDrag;
    private boolean mWorking;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The drag limit is a fixed 60dp, and header and footer are given that height, unlike
        // SpringView, where each header or footer sets its own drag limit.
        mLimit = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    public void setHeader(DragHander header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeader = header;
        mHeaderView = header.getView(this);
        mHeaderView.setVisibility(INVISIBLE);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit, Gravity.TOP));
    }

    public void setFooter(DragHander footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooter = footer;
        mFooterView = footer.getView(this);
        mFooterView.setVisibility(INVISIBLE);
        addView(mFooterView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mLimit, Gravity.BOTTOM));
    }

    public void setType(Type type) {
        mType = type;
    }

    public void setListener(b listener) {
        mListener = listener;
    }

    /** onFinishFreshAndLoad: ends a refresh or load-more and puts the content back. */
    public void a() {
        mWorking = false;
        moveTo(0);
    }

    private View content() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != mHeaderView && v != mFooterView) {
                    mContent = v;
                }
            }
        }
        return mContent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (mWorking || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !content.canScrollVertically(-1)
                    || dy < -mTouchSlop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mWorking || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo((ev.getY() - mDownY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return false;
        }
    }

    private void release() {
        if (mDrag >= mLimit && mListener != null) {
            mWorking = true;
            moveTo(mLimit);
            mListener.onRefresh();
        } else if (mDrag <= -mLimit && mListener != null) {
            mWorking = true;
            moveTo(-mLimit);
            mListener.onLoadmore();
        } else {
            moveTo(0);
        }
    }

    /**
     * The content jumps straight to drag with no animation, so release and a() snap it into place,
     * unlike SpringView, which scrolls it back smoothly.
     */
    private void moveTo(float drag) {
        mDrag = drag;
        content().setTranslationY(drag);
        int state = mWorking ? DragHander.WORKING
                : Math.abs(drag) >= mLimit ? DragHander.RELEASE_TO_ACT : drag != 0 ? DragHander.PULLING : DragHander.IDLE;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(drag > 0 ? VISIBLE : INVISIBLE);
            mHeaderView.setTranslationY(mType == Type.FOLLOW ? drag - mLimit : 0);
            mHeader.onState(drag > 0 ? state : DragHander.IDLE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(drag < 0 ? VISIBLE : INVISIBLE);
            mFooterView.setTranslationY(mType == Type.FOLLOW ? drag + mLimit : 0);
            mFooter.onState(drag < 0 ? state : DragHander.IDLE);
        }
    }
}

/*
 * A ListView that opens a header row as the user drags down from the top and counts upward drags
 * at the bottom, turning them into refresh and load-more callbacks. onTouchEvent tracks the last
 * raw Y and resizes the header's inner layout; on release it starts a refresh, collapses the
 * header, or starts a load. mPullRefreshing and mPullLoading stay set until the caller calls
 * onFinish, which stops header drags during a refresh and stops repeated loads. The footer is
 * attached by the first setAdapter call.
 */
package com.tencent.sdk.widgets.refreshsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 第 0 行固定是下拉头（收起时高度为 0），所以条目的 position 比数据下标大 1；
 * 加载更多的底栏在 setAdapter 时加到最后，setPullLoadEnable(false) 时隐藏。
 * 刷新或加载开始后一直保持，直到调用 onFinish()。
 */
public class RefreshListView extends ListView {

    /** 手指移动距离与下拉头高度之比 */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    /**
     * -1 means no gesture is being tracked; up and cancel reset it, and the next event seeds it.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /** 下拉超过这个高度松手即刷新 */
    private int mHeaderHeight;
    /**
     * True from startRefresh until onFinish; while it is set, drags do not resize the header and a
     * release does not refresh again.
     */
    private boolean mPullRefreshing;

    private LinearLayout mFooterView;
    private TextView mFooterHint;
    /**
     * Lets repeated setAdapter calls attach the footer only once.
     */
    private boolean mIsFooterReady;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading;
    /** 已在底部时继续上拉的距离 */
    private float mPullUpDistance;

    public RefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // 60dp threshold: at density 2.0 this is 120px, so the header must be opened past 120px,
        // which takes more than 216px of finger travel at ratio 1.8, before a release refreshes.
        mHeaderHeight = (int) (60 * density);
        int padding = (int) (10 * density);

        LinearLayout header = new LinearLayout(context);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(View.GONE);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // The inner content starts at height 0, which hides the header row; getHeaderHeight and
        // setHeaderHeight work on this layout param, not on the outer header's.
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // A non-selectable header, so it is always row 0, and getFirstVisiblePosition() == 0 means
        // the list is at its top.
        addHeaderView(header, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setPadding(padding, padding, padding, padding);
        mFooterHint.setText("查看更多");
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底栏放在调用方自己加的 footer 之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Only the hint is hidden; the footer row stays in the list, and startLoadMore refuses
        // while the flag is false.
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    /**
     * 结束刷新和加载更多，收起下拉头
     */
    public void onFinish() {
        mPullRefreshing = false;
        mPullLoading = false;
        mHeaderHint.setText("下拉刷新");
        // Collapses the header whether or not a refresh was running, so calling this while idle
        // only resets the texts.
        setHeaderHeight(0);
        mFooterHint.setText("查看更多");
    }

    private int getHeaderHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Upward drags can compute negative heights; clamping to 0 keeps the header hidden, since
        // -1 or -2 would be read as MATCH_PARENT or WRAP_CONTENT.
        lp.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(lp);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        // The header stays open at exactly the threshold height until onFinish.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Footer clicks and releases after a pull-up both come here; the flag blocks a second
        // onLoadMore until onFinish clears it.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when the first event seen is not ACTION_DOWN, so the first move then gives
        // a delta of 0 instead of one measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moved down since the last event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header drags count only at the top and outside a refresh, and either the header
                // is already open, so upward moves can shrink it, or the finger moves down.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // The header grows by the travel divided by 1.8 and truncated: a 90px downward
                    // move adds 50px.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list on row 0, so the drag resizes the header instead of scrolling
                    // the items.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    mPullUpDistance -= deltaY;
                    mFooterHint.setText(mPullUpDistance > mHeaderHeight ? "松开载入更多" : "查看更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // On release with the header open: past the threshold it refreshes, otherwise it
                // snaps shut; during a refresh the header is left as it is.
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mPullUpDistance > mHeaderHeight) {
                    startLoadMore();
                }
                // Cleared on every release so the next gesture counts from zero.
                mPullUpDistance = 0;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so the list still scrolls and handles clicks while
        // pulling.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

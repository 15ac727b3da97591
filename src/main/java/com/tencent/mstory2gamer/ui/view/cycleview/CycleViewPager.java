/*
 * Turns a ViewPager into a timed carousel: one Runnable posted on the view moves to the next page
 * every four seconds and reposts itself, while mRunning gates every tick. startAnimation and
 * stopAnimation switch it on and off, and touches hold the timer while a finger is down.
 */
package com.tencent.mstory2gamer.ui.view.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAnimation() 后每隔一段时间翻到下一页，
 * 允许循环时翻过最后一页回到第一页，否则停在最后一页
 */
public class CycleViewPager extends ViewPager {

    /** 翻页间隔（毫秒） */
    private static final long CYCLE_INTERVAL = 4000;

    private boolean mCycleMoveEnabled;
    private boolean mRunning;

    private final Runnable mMoveTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or fewer than two pages the task ends without reposting, so rotation
            // stops until startAnimation is called again.
            if (!mRunning || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                // Without cycling the carousel halts at the last page and mRunning drops, so later
                // touches no longer restart the timer.
                if (!mCycleMoveEnabled) {
                    mRunning = false;
                    return;
                }
                next = 0;
            }
            // Wrapping back to page 0 jumps without smooth scrolling instead of animating back
            // across every page.
            setCurrentItem(next, next != 0);
            postDelayed(this, CYCLE_INTERVAL);
        }
    };

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycleMoveEnabled(boolean cycleMoveEnabled) {
        mCycleMoveEnabled = cycleMoveEnabled;
    }

    /**
     * 开始自动轮播
     */
    public void startAnimation() {
        // Removing first keeps a repeated start from queueing two tasks that would turn pages
        // twice as often.
        removeCallbacks(mMoveTask);
        mRunning = true;
        postDelayed(mMoveTask, CYCLE_INTERVAL);
    }

    /**
     * 停止自动轮播
     */
    public void stopAnimation() {
        mRunning = false;
        removeCallbacks(mMoveTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停计时，松开后重新计时
        if (mRunning) {
            removeCallbacks(mMoveTask);
            // Any other event, including a move, only removes the pending task, so the full
            // interval restarts from the moment the finger lifts.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(mMoveTask, CYCLE_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

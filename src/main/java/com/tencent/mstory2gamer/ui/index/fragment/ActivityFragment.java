/*
 * Supplies a fixed layout view for a BaseFragment screen; both data hooks are empty, so the screen
 * shows only what the inflated layout resource holds.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.ui.BaseFragment;

/**
 * 活动Fragment，占位
 */
public class ActivityFragment extends BaseFragment {

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onDataReceived(String data) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached from container, which only supplies
        // layout parameters; the fragment host attaches the returned view.
        return inflater.inflate(R.layout.fragment_activity, container, false);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
}

/*
 * Inflates the guide layout as this BaseFragment's view and leaves the init and data-received
 * hooks empty, so nothing changes the view after inflation.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.ui.BaseFragment;

/**
 * 攻略Fragment，占位
 */
public class GuideFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onDataReceived(String data) {

    }

    @Override
    public boolean isLazyLoadEnabled() {
        // Constant false on every call; the class keeps no fields, so the answer never depends on
        // state.
        return false;
    }
}

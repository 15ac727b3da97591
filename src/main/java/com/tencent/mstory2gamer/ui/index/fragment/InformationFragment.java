/*
 * Shows a static layout inside a BaseFragment; onInitData and onDataReceived do nothing, so any
 * data string passed in is discarded.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.ui.BaseFragment;

/**
 * 资讯Fragment，占位
 */
public class InformationFragment extends BaseFragment {

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onDataReceived(String data) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource is fragment_advisory, not named after the class; attachToRoot false
        // leaves attaching the view to the fragment host.
        return inflater.inflate(R.layout.fragment_advisory, container, false);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }
}

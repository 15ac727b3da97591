package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.tencent.mstory2gamer.ui.BaseGameFragment;

import java.util.List;

/**
 * Pages of the hot (home) tab: the same pager and custom tabs as MeTabAdapter.
 */
public class HotTabAdapter extends MeTabAdapter {

    public HotTabAdapter(Context context, FragmentManager fm, List<BaseGameFragment> data) {
        super(context, fm, data);
    }
}

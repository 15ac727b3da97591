package com.tencent.mstory2gamer.ui.adapter;

import android.support.v4.app.FragmentManager;

import com.tencent.mstory2gamer.ui.BaseGameFragment;

import java.util.List;

/**
 * Pages of a tabbed message screen, titled by their fragments: MeTabAdapter's pager without its
 * custom tab views (no context, so getTabView is not for this one).
 */
public class NavMsgAdapter extends MeTabAdapter {

    public NavMsgAdapter(FragmentManager fm, List<BaseGameFragment> data) {
        super(null, fm, data);
    }
}

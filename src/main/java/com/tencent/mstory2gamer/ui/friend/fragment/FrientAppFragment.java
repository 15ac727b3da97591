/*
 * A second friend-list tab, with type 1 and its own title, built on the same FriendListAdapter
 * setup. Unlike the game tab, it forwards every clicked item to the listener with code 12 and does
 * not check whether chat is allowed.
 */
package com.tencent.mstory2gamer.ui.friend.fragment;

import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.FriendListAdapter;

public class FrientAppFragment extends BaseFriendFragment {

    public FrientAppFragment() {}

    public static FrientAppFragment newInstance(String param1, String param2) {
        FrientAppFragment fragment = new FrientAppFragment();
        return fragment;
    }

    @Override
    protected BaseGameAdapter getAdapter() {
        mAdapter = new FriendListAdapter(mContext, mInitData);
        return mAdapter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return "社区";
    }

    @Override
    protected void handleItemClick(Object item) {
        // The item goes to the listener uncast and unchecked, so chat eligibility is left to
        // whoever receives it.
        mListener.onFragmentInteraction(item, 12);
    }

    @Override
    protected int getType() {
        return 1;
    }
}

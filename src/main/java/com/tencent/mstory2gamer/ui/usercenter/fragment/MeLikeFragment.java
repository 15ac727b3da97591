/*
 * Reuses LikeMeFragment's whole list, loading and click behavior, changing only the like type to 2
 * and the tab title.
 */
package com.tencent.mstory2gamer.ui.usercenter.fragment;

/**
 * 我赞过谁：accessrecord type 2
 */
public class MeLikeFragment extends LikeMeFragment {

    public static MeLikeFragment newInstance() {
        return new MeLikeFragment();
    }

    @Override
    protected int getLikeType() {
        return 2;
    }

    @Override
    public String getFragmentTitle() {
        return "我赞过的";
    }
}

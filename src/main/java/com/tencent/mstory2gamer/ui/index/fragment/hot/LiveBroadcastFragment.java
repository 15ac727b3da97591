package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 直播: selecting it opens the live page (HotIndexFragment).
 */
public class LiveBroadcastFragment extends BaseNewsFragment {

    public static LiveBroadcastFragment newInstance(String param1, String param2) {
        return new LiveBroadcastFragment();
    }

    @Override
    protected String getType() {
        return "直播";
    }

    @Override
    public String getFragmentTitle() {
        return "直播";
    }
}

package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 美图: pictures; selecting the tab opens the album wall (HotIndexFragment).
 */
public class MTFragment extends BaseNewsFragment {

    public static MTFragment newInstance(String param1, String param2) {
        return new MTFragment();
    }

    @Override
    protected String getType() {
        return "美图";
    }

    @Override
    public String getFragmentTitle() {
        return "美图";
    }
}

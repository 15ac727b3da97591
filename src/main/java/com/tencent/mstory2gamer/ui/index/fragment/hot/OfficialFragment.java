/*
 * Supplies 官方 as both the category type and the tab title to BaseNewsFragment; newInstance ignores
 * both of its string parameters.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 官方: official news.
 */
public class OfficialFragment extends BaseNewsFragment {

    public static OfficialFragment newInstance(String param1, String param2) {
        return new OfficialFragment();
    }

    @Override
    protected String getType() {
        return "官方";
    }

    @Override
    public String getFragmentTitle() {
        return "官方";
    }
}

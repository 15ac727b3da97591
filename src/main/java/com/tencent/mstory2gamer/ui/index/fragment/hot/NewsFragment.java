/*
 * Supplies 最新 as both the category type and the tab title to BaseNewsFragment; newInstance ignores
 * both of its parameters.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 最新: the latest news.
 */
public class NewsFragment extends BaseNewsFragment {

    public static NewsFragment newInstance(String param1, String param2) {
        return new NewsFragment();
    }

    @Override
    protected String getType() {
        return "最新";
    }

    @Override
    public String getFragmentTitle() {
        return "最新";
    }
}

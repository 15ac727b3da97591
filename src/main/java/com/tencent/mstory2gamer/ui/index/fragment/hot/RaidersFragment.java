/*
 * Supplies 攻略 as both the category type and the tab title to BaseNewsFragment; newInstance ignores
 * both of its parameters.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 攻略: guides.
 */
public class RaidersFragment extends BaseNewsFragment {

    public static RaidersFragment newInstance(String param1, String param2) {
        return new RaidersFragment();
    }

    @Override
    protected String getType() {
        return "攻略";
    }

    @Override
    public String getFragmentTitle() {
        return "攻略";
    }
}

/*
 * Supplies 视频 as both the category type and the tab title to BaseNewsFragment; newInstance ignores
 * both of its parameters.
 */
package com.tencent.mstory2gamer.ui.index.fragment.hot;

/**
 * 热点 tab 视频: videos.
 */
public class VideoFragment extends BaseNewsFragment {

    public static VideoFragment newInstance(String param1, String param2) {
        return new VideoFragment();
    }

    @Override
    protected String getType() {
        return "视频";
    }

    @Override
    public String getFragmentTitle() {
        return "视频";
    }
}

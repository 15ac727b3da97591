/*
 * Pages through a fixed list of ready-made views. Each view is added to the container when its
 * page is created, and it also serves as that page's key.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
    private List<View> viewList;

    public ViewPageAdapter(List<View> viewList) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.viewList = viewList == null ? new ArrayList<View>() : viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position), 0);
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Any error while removing the page is printed and ignored.
            container.removeView(viewList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

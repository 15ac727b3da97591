/*
 * Pages a fixed list of BaseGameFragment instances in a ViewPager, taking each tab title from its
 * fragment. getTabView builds a custom tab view and hands its dot image back to the fragment, so
 * the fragment can later show or hide that marker itself.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameFragment;

import java.util.List;

public class FriendTabAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<BaseGameFragment> data;


    public FriendTabAdapter(Context mContext, FragmentManager fm, List<BaseGameFragment> data) {
        super(fm);
        this.data =  data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getFragmentTitle();
    }


    /**
     * Inflates a fresh view on each call, without a parent. The right-hand icon's visibility
     * follows the fragment's showIcon answer at the time the tab is built.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_hot_item, null);
        TextView title = (TextView) v.findViewById(R.id.mTvTitle);
        title.setText(getPageTitle(position));
        ImageView icon = (ImageView) v.findViewById(R.id.mIvRight);
        ImageView pointView = (ImageView) v.findViewById(R.id.image_point);
        data.get(position).setTabPoint(pointView);
        if(data.get(position).showIcon()) {
            icon.setVisibility(View.VISIBLE);
        }else{
            icon.setVisibility(View.GONE);
        }
        return v;
    }
}

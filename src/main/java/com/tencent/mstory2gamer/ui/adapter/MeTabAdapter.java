/*
 * Pages a fixed list of BaseGameFragment instances through a FragmentPagerAdapter. Each fragment
 * supplies its own page title and whether its tab shows an icon. getTabView builds a custom tab
 * view from those two values, so the caller must create one per tab after the adapter holds its
 * list.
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

public class MeTabAdapter extends FragmentPagerAdapter {
    private List<BaseGameFragment> data;
    private Context                mContext;

    public MeTabAdapter(Context context, FragmentManager fm, List<BaseGameFragment> data) {
        super(fm);
        this.data = data;
        this.mContext = context;
    }

    @Override public int getCount() {
        return data.size();
    }

    @Override public Fragment getItem(int position) {
        // Returns the caller's existing fragment instance rather than creating a new one, so the
        // list must hold a distinct fragment per position.
        return data.get(position);
    }

    @Override public CharSequence getPageTitle(int position) {
        return data.get(position).getFragmentTitle();
    }

    public View getTabView(int position){
        // A fresh view is inflated on every call with no parent, so the caller attaches it, for
        // example as a tab's custom view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_hot_item, null);
        TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
        mTvTitle.setText(getPageTitle(position));
        ImageView mIvRight = (ImageView) v.findViewById(R.id.mIvRight);
        // The right-hand icon follows the fragment's showIcon flag for this position.
        if (data.get(position).showIcon()) {
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            mIvRight.setVisibility(View.GONE);
        }
        return v;
    }

}

/*
 * Supplies ViewPager pages for advertising items, one page per AdvertisingModel, each showing a
 * title and description. A page click is passed to an optional OnGoCallBack with the page position
 * and its model. Pages are created in instantiateItem and removed in destroyItem, and the page
 * view itself serves as the key object.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;

import java.util.List;

public class IndexAdvAdapter extends PagerAdapter {

    private static final String TAG = "IndexAdvAdapter";

    private Context mContext;
    /**
     * Holds the caller's list directly, so getCount reflects that list's current size.
     */
    List<AdvertisingModel> mModels = null;
    protected BaseGameAdapter.OnGoCallBack goCallBack;

    public IndexAdvAdapter(Context mContext, List<AdvertisingModel> models) {
        this.mContext = mContext;
        this.mModels = models;
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so a page matches its key only by
        // identity.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_ads, container, false);
        // Tags the page with its position so code holding only the view can tell which
        // advertisement it shows.
        view.setTag(position);

        TextView mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);
        TextView mTvDesc = (TextView) view.findViewById(R.id.mTvDesc);
        final AdvertisingModel model = mModels.get(position);
        mTvTitle.setText(model.title);
        mTvDesc.setText(model.desc);

        // Inserting at index 0 puts the new page first among the container's children. The pager
        // positions pages itself, so child order does not decide what is shown.
        container.addView(view,0);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no callback set does nothing. Setting the callback later still
                // works, because the field is read at click time.
                if (goCallBack != null) {
                    goCallBack.onGo(position, model);
                }
            }
        });
        return view;
    }

    public BaseGameAdapter.OnGoCallBack getGoCallBack() {
        return goCallBack;
    }

    public void setGoCallBack(BaseGameAdapter.OnGoCallBack goCallBack) {
        this.goCallBack = goCallBack;
    }

}

/*
 * Runs a looping banner pager over a fixed list of prebuilt views, reporting an effectively
 * endless page count and mapping each position to a view and a model by position modulo the view
 * count. One view can back several live pages at once. A per-view use count therefore makes
 * instantiation attach a view only on its first use, and makes destruction detach it only when the
 * count runs out. The view and model lists are expected to line up by index.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter_Back extends PagerAdapter {

    private static final String TAG = "BannerAdapter";

    private List<View> mList;
    private List<AdvertisingModel> mListModel;
    private Context mContext;
    private boolean isClick;
    private int imageHeight = 300;
    /**
     * Number of live pages currently sharing each view; a view is a key here only while it is
     * attached to the pager.
     */
    private Map<View, Integer> mUseCount = new HashMap<View, Integer>();

    public interface OnGoCallBack {
        void onGo(int position, Object model);
    }

    private OnGoCallBack goCallBack;

    public BannerAdapter_Back(List<View> mList, List<AdvertisingModel> mListModel, Context mContext, boolean isClick) {
        super();
        this.mList = mList;
        this.mListModel = mListModel;
        this.mContext = mContext;
        this.isClick = isClick;
    }

    public BannerAdapter_Back(List<View> mList, List<AdvertisingModel> mListModel, Context mContext, boolean isClick, int imageHeight) {
        super();
        this.mList = mList;
        this.mListModel = mListModel;
        this.mContext = mContext;
        this.isClick = isClick;
        this.imageHeight = imageHeight;
    }

    public OnGoCallBack getGoCallBack() {
        return goCallBack;
    }

    public void setGoCallBack(OnGoCallBack goCallBack) {
        this.goCallBack = goCallBack;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the user keep swiping, while the positions wrap through the
        // views.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    /**
     * Releases the shared view for this position's remainder and removes it once no position uses
     * it. For example, with 3 views position 7 releases view 1.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = mList.get(position % mList.size());
        Integer count = mUseCount.get(view);
        if (count != null && count > 1) {
            mUseCount.put(view, count - 1);
        } else {
            mUseCount.remove(view);
            ((ViewPager) container).removeView(view);
        }
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        // With no views, null is returned and nothing is added to the pager.
        if (mList.size() > 0) {
            View view = mList.get(position % mList.size());
            if (isClick) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }

            // The model index uses the view list's size, so the model paired with a view is the
            // one at the same index; with 3 views, position 7 uses view 1 and model 1.
            final AdvertisingModel shopModel = mListModel.get(position % mList.size());
            ImageView iv_advert_bg = (ImageView) view.findViewById(R.id.iv_advert_bg);

            // Drawable photos load by resource id, and all other photos by URL.
            if (PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO == shopModel.mPhotoModel.phototype) {
                VImageLoader.displayImage(shopModel.mPhotoModel.drawable_id, iv_advert_bg);
            } else {
                VImageLoader.displayImage(shopModel.mPhotoModel.url, iv_advert_bg);
            }

            // The listener is replaced on each instantiation, so a shared view reports the
            // position most recently bound to it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goCallBack != null) {
                        goCallBack.onGo(position, shopModel);
                    }
                }
            });
            Integer count = mUseCount.get(view);
            // The use is counted before deciding whether to attach, and only a first use adds the
            // view, since adding a view that already has a parent throws.
            mUseCount.put(view, count == null ? 1 : count + 1);
            if (count == null) {
                ((ViewPager) container).addView(view, 0);
            }
            return view;
        }

        return null;

    }


    public void GoIntent(Intent intent) {
        mContext.startActivity(intent);
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

}

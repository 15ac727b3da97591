/*
 * Backs a banner pager in which each page is inflated fresh for its position and shows the
 * advert's photo from its URL, with a default banner image. Taps are reported through an optional
 * callback, which receives the position and model. Views are created on demand and removed when
 * the pager discards them, and the page count is the size of the model list.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private static final String TAG = "BannerAdapter";

    private List<AdvertisingModel> mListModel;
    private Context mContext;
    private boolean isClick;


    public interface OnGoCallBack {
        void onGo(int position, Object model);
    }

    private OnGoCallBack goCallBack;

    public BannerAdapter(List<AdvertisingModel> mListModel, Context mContext, boolean isClick) {
        super();
        this.mListModel = mListModel;
        this.mContext = mContext;
        this.isClick = isClick;
    }

    public OnGoCallBack getGoCallBack() {
        return goCallBack;
    }

    public void setGoCallBack(OnGoCallBack goCallBack) {
        this.goCallBack = goCallBack;
    }

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_advert_item, container, false);
        view.setTag(position);
        ImageView iv_advert_bg = (ImageView) view.findViewById(R.id.iv_advert_bg);
        final AdvertisingModel model = mListModel.get(position);
        // Without a photo model, no image load is started for this page.
        if(model.mPhotoModel != null) {
            VImageLoader.displayImage(null, model.mPhotoModel.url, iv_advert_bg,R.mipmap.ic_banner_default ,null);
        }
        // The view is added at child index 0 and also returned as the page key, which
        // isViewFromObject matches by identity.
        container.addView(view, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set after the page was built still
                // gets taps; with none set, a tap does nothing.
                if (goCallBack != null) {
                    goCallBack.onGo(position, model);
                }
            }
        });
        return view;
    }


    public void GoIntent(Intent intent) {
        mContext.startActivity(intent);
    }

}

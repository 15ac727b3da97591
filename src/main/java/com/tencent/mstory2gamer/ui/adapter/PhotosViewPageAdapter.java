/*
 * Supplies a ViewPager with full-screen image pages built up front from either album entries or
 * UGC entries, depending on which constructor is used. Each constructor stores the click and
 * long-click listeners, then builds one ImageView per model into mListViews, so a page's position
 * equals its list index. After that, the pager only adds, removes and identifies these prebuilt
 * views. None are created or rebound later, so the page count is fixed at construction.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotosViewPageAdapter extends PagerAdapter {

    /**
     * Holds one prebuilt page per model, in model order, and getCount, instantiateItem and
     * destroyItem all index into it.
     */
    private List<View> mListViews = new ArrayList<View>();

    private Context context;
    private List<AlbumModel> albumModelList;
    private List<UgcModel> ugcModelList;
    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;

    public PhotosViewPageAdapter(Context context, List<AlbumModel> albumModels, View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener) {
        this.context = context;
        this.albumModelList = albumModels;
        this.onLongClickListener = onLongClickListener;
        this.onClickListener = onClickListener;
        // The listeners must be assigned before the views are built, because each page receives
        // them as it is created.
        createAlbumModelViews();
    }

    public PhotosViewPageAdapter(Context context, List<UgcModel> models,
            View.OnLongClickListener onLongClickListener, View.OnClickListener onClickListener, int i) {
        this.context = context;
        this.ugcModelList = models;
        this.onLongClickListener = onLongClickListener;
        this.onClickListener = onClickListener;
        createUgcViews();
    }

    /**创建子页面view*/
    private void createAlbumModelViews() {
        for (int i = 0; i < albumModelList.size(); i++) {
            final AlbumModel albumModel = albumModelList.get(i);
            ImageView imgPreview = new ImageView(context);
            imgPreview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgPreview.setClickable(true);
            imgPreview.setFocusable(true);
            imgPreview.setOnLongClickListener(onLongClickListener);
            imgPreview.setOnClickListener(onClickListener);
            // A model without a photo still adds a blank page, which keeps page positions aligned
            // with the album list.
            if (albumModel.mPhotoModel != null) {
                if (PhotoModel.PHOTOTYPE.SDCARD_PHOTO == albumModel.mPhotoModel.phototype) {
                    // Storage photos are loaded by their path string here, whereas the UGC pages
                    // wrap the path in a File.
                    VImageLoader.displayImage(albumModel.mPhotoModel.sd_path, imgPreview);
                } else {
                    VImageLoader.displayImage(albumModel.mPhotoModel.url, imgPreview);
                }

            }
            mListViews.add(imgPreview);
        }
    }

    /**创建ugc view**/
    private void createUgcViews() {
        for (int i = 0; i < ugcModelList.size(); i++) {
            final UgcModel ugcModel = ugcModelList.get(i);
            ImageView imgPreview = new ImageView(context);
            imgPreview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imgPreview.setClickable(true);
            imgPreview.setFocusable(true);
            imgPreview.setOnLongClickListener(onLongClickListener);
            imgPreview.setOnClickListener(onClickListener);
            if (ugcModel.getmPhotoModel() != null) {
                if (ugcModel.getmPhotoModel().phototype == PhotoModel.PHOTOTYPE.SDCARD_PHOTO) {
                    VImageLoader.displayImage(new File(ugcModel.getmPhotoModel().sd_path), imgPreview);
                } else {
                    VImageLoader.displayImage(ugcModel.getmPhotoModel().url, imgPreview);
                }

            }

            mListViews.add(imgPreview);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mListViews.get(position));
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(mListViews.get(position), 0);

        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Shows one image per PhotoModel. ViewHolder.get looks up the ImageView in a reused or newly
 * inflated cell, and VImageLoader loads the model's url into it.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class ImageAdapter extends BaseGameAdapter<PhotoModel>{

    public ImageAdapter(Context context, List<PhotoModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_img, null);
        }

        ImageView mIv = ViewHolder.get(convertView, R.id.mIv);

        PhotoModel photoModel = getItem(position);

        // The loader is called on every bind, so a recycled cell is pointed at the new url instead
        // of keeping the old picture.
        VImageLoader.displayImage(photoModel.url,mIv);

        return convertView;
    }
}

/*
 * Shows photos in a list or grid. Each PhotoModel's MODE_Layout picks one of two row layouts. The
 * picture is loaded from a drawable resource, a file on storage, or one of several URLs.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends BaseGameAdapter<PhotoModel> {


    public PhotoAdapter(Context context, List<PhotoModel> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        PhotoModel photoModel = (PhotoModel) getItem(position);
        // MODE_Layout is returned as is; with getViewTypeCount at 2, it must be 0 for item_photo
        // or 1 for item_square_layout.
        return photoModel.MODE_Layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                convertView = View.inflate(mContext, R.layout.item_photo, null);
            } else if (1 == type) {
                convertView = View.inflate(mContext, R.layout.item_square_layout, null);
            }
        }
        ImageView mIv = ViewHolder.get(convertView, R.id.mIv);
        PhotoModel photoModel = (PhotoModel) getItem(position);
        // The source is chosen by phototype first, and only photos that are neither drawable nor
        // storage files reach the URL choice below.
        if (PhotoModel.PHOTOTYPE.DRAWABLE_PHOTO == photoModel.phototype) {
            VImageLoader.displayImage(photoModel.drawable_id, mIv);
        } else if (PhotoModel.PHOTOTYPE.SDCARD_PHOTO == photoModel.phototype) {
            VImageLoader.displayImage(new File(photoModel.sd_path), mIv);
        } else {
            // URLTYPE 1, 2 and 3 pick the small, medium and large URL; 0 and any other value, for
            // example 5, use the plain url.
            switch (photoModel.URLTYPE) {
                case 1:
                    VImageLoader.displayImage(photoModel.url_small, mIv);
                    break;
                case 2:
                    VImageLoader.displayImage(photoModel.url_medium, mIv);
                    break;
                case 3:
                    VImageLoader.displayImage(photoModel.url_large, mIv);
                    break;
                case 0:
                    VImageLoader.displayImage(photoModel.url, mIv);
                    break;
                default:
                    VImageLoader.displayImage(photoModel.url, mIv);
                    break;
            }

        }


        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;//如果不设置count 默认1 则getItemViewType无效
    }


}

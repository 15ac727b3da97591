/*
 * Binds each dynamic entry from the inherited list to a row showing its cover image, content text
 * and time.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.DynamicModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class DynamicAdapter extends BaseGameAdapter<DynamicModel> {

    public DynamicAdapter(Context mContext, List<DynamicModel> mList) {
        super(mContext, mList);
    }

    /**
     * Inflates item_dynamic only when no recycled row is passed in. A reused row has its cover,
     * title and time overwritten from the item at this position, so no data from another item
     * carries over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dynamic, null);
        }
        ImageView mIvCover = ViewHolder.get(convertView, R.id.mIvCover);
        TextView mTvTitle = ViewHolder.get(convertView, R.id.mTvTitle);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
        DynamicModel model = getItem(position);
        VImageLoader.displayImage(model.img_url, mIvCover);
        mTvTitle.setText(model.content);
        mTvTime.setText(model.time);
        return convertView;
    }
}

/*
 * Shows prizes as list rows with an icon loaded from the model's image and the prize name as text,
 * inflating item_prize only when no recycled row is given.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.PropsModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class PrizeAdapter extends BaseGameAdapter<PropsModel> {

    public PrizeAdapter(Context context, List<PropsModel> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_prize, null);
        }
        ImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
        TextView mTvName = ViewHolder.get(convertView, R.id.mTvName);

        // The model is read again on each bind, so a recycled row always shows the icon and name
        // for the current position.
        PropsModel model = (PropsModel) getItem(position);
        VImageLoader.displayImage(model.image, mIvIcon);
        mTvName.setText(model.prize_name);

        return convertView;
    }


}

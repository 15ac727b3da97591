/*
 * Shows medals as cells with an icon loaded from icon_url and the medal name. It uses a separate
 * layout from MedalAdapter and has no status or action handling.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class MedalAdapter2 extends BaseGameAdapter<MedalModel> {
    public MedalAdapter2(Context context, List<MedalModel> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_medal_2, null);

        ImageView mIv = ViewHolder.get(convertView, R.id.mIv);
        TextView mTvName = ViewHolder.get(convertView, R.id.mTvName);

        MedalModel medalModel = getItem(position);
        // Loading on each bind repoints a recycled cell to this medal's icon.
        VImageLoader.displayImage(medalModel.icon_url, mIv);
        mTvName.setText(medalModel.nameMedal);
        return convertView;
    }
}

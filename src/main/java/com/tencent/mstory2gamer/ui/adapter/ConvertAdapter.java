/*
 * Renders each prop entry of the inherited list as a row with icon, points and name. Taps on the
 * row's action button go to the inherited go-callback along with the row's position and model.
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

public class ConvertAdapter extends BaseGameAdapter<PropsModel> {

    public ConvertAdapter(Context mContext, List<PropsModel> mList) {
        super(mContext, mList);
    }

    /**
     * Reuses convertView when the list supplies one, so every field is rebound on each call. The
     * click listener is replaced as well, so a recycled row never reports the item it showed
     * before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_convert, null);
        }
        ImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
        TextView mTvScore = ViewHolder.get(convertView, R.id.mTvScore);
        TextView mTvName = ViewHolder.get(convertView, R.id.mTvName);
        ImageView mBtnAction = ViewHolder.get(convertView, R.id.mBtnAction);
        final PropsModel model = getItem(position);
        VImageLoader.displayImage(model.image, mIvIcon);
        mTvScore.setText(model.point);
        mTvName.setText(model.prize_name);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCallBack.onGo(position, model);
            }
        });
        return convertView;
    }
}

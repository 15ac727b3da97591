/*
 * Lists medals with their image, a "name-description" line and either a status label or an action
 * button. Clicking the action button hands the position and medal to the callback inherited from
 * BaseGameAdapter.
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
import com.tencent.sdk.utils.BeanUtils;

import java.util.List;

public class MedalAdapter extends BaseGameAdapter<MedalModel> {
    public MedalAdapter(Context context, List<MedalModel> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_medal, null);

        ImageView mIv = ViewHolder.get(convertView, R.id.mIv);
        TextView mTvMedalDesc = ViewHolder.get(convertView, R.id.mTvMedalDesc);
        TextView mTvState = ViewHolder.get(convertView, R.id.mTvState);
        TextView mTvDo = ViewHolder.get(convertView, R.id.mTvDo);

        final MedalModel medalModel = getItem(position);
        // With no mPhotoModel, the image is cleared so a recycled row does not keep another
        // medal's picture.
        if (BeanUtils.isNotEmpty(medalModel.mPhotoModel)) {
            VImageLoader.displayImage(medalModel.mPhotoModel.url, mIv);
        } else {
            mIv.setImageDrawable(null);
        }
        // Example: nameMedal "N" and descMedal "D" show as "N-D".
        mTvMedalDesc.setText(medalModel.nameMedal + "-" + medalModel.descMedal);

        // When status is true the state label shows and the action button is hidden. When false,
        // the button shows and gets a new listener on every bind, which replaces one left from a
        // recycled row, so position and medalModel are always this row's.
        if (medalModel.status) {
            mTvState.setVisibility(View.VISIBLE);
            mTvDo.setVisibility(View.GONE);
        } else {
            mTvState.setVisibility(View.GONE);
            mTvDo.setVisibility(View.VISIBLE);
            mTvDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goCallBack.onGo(position, medalModel);
                }
            });
        }

        return convertView;
    }
}

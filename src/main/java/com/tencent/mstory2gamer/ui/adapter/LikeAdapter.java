/*
 * Lists likes, one row per LikeModel. A row shows the liker's avatar, nickname and a profile line
 * taken from the model's mRoleModel, then the like time and icons for which kind of like it was.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;

import java.util.List;

public class LikeAdapter extends BaseGameAdapter<LikeModel> {
    public LikeAdapter(Context context, List<LikeModel> data) {
        super(context, data);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_like_list, null);

        CircleImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
        TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
        TextView mTvInfo = ViewHolder.get(convertView, R.id.mTvInfo);
        LikeModel model = getItem(position);

        // Icon, name and info come from mRoleModel and are cleared when it is absent.
        if (BeanUtils.isNotEmpty(model.mRoleModel)) {
            VImageLoader.displayImage(model.mRoleModel.icon, mIvIcon);
            mTvNickName.setText(model.mRoleModel.nickName);
            // Example: sex "F", birthday "1990", Local_name "X", area_name "Y" give "F  1990  X
            // Y", with two spaces between fields. Absent fields still appear as their string form.
            mTvInfo.setText(model.mRoleModel.sex + "  " + model.mRoleModel.birthday + "  " + model.mRoleModel.Local_name + "  "
                    + model.mRoleModel.area_name);
        } else {
            // Clearing these views matters because rows are recycled and would otherwise show the
            // previous liker's data.
            mIvIcon.setImageDrawable(null);
            mTvNickName.setText("");
            mTvInfo.setText("");
        }

        ImageView mIvCloth = ViewHolder.get(convertView, R.id.mIvCloth);
        ImageView mIvSignature = ViewHolder.get(convertView, R.id.mIvSignature);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);

        mTvTime.setText(model.time);
        // 1是签名  2是服装的赞 0表示签名也有服装也有
        if (2 == model.like_type) {
            mIvCloth.setVisibility(View.VISIBLE);
            mIvSignature.setVisibility(View.GONE);
        } else if (1 == model.like_type) {
            mIvCloth.setVisibility(View.GONE);
            mIvSignature.setVisibility(View.VISIBLE);
        } else {
            mIvCloth.setVisibility(View.VISIBLE);
            mIvSignature.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}

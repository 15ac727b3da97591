/*
 * Lists comments, one row per CommentModel. Each row shows the author's avatar, nickname, time,
 * text and like count, all read through the model's getters.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class LeaveMessageAdapter extends BaseGameAdapter<CommentModel> {
    public LeaveMessageAdapter(Context context, List<CommentModel> data) {
        super(context, data);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_leavemessage, null);

        CircleImageView mIvUserPhoto = ViewHolder.get(convertView, R.id.mIvUserPhoto);
        TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
        TextView mTvContent = ViewHolder.get(convertView, R.id.mTvContent);
        TextView mTvLike = ViewHolder.get(convertView, R.id.mTvLike);
        CommentModel model = getItem(position);

        VImageLoader.displayImage(model.getIcon_user(), mIvUserPhoto);
        mTvNickName.setText(model.getNickeName());
        mTvTime.setText(model.getTime());
        mTvContent.setText(model.getContent());
        // Concatenating with "" turns the count into a String, so setText takes it as text.
        mTvLike.setText(model.getLike_number()+"");
        return convertView;
    }
}

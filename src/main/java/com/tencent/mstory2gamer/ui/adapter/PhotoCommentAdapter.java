/*
 * Lists comments on a photo, each row showing the commenter's avatar, role name, creation time and
 * comment text. Tapping the avatar opens OtherInfoIndexActivity for that commenter, passing a
 * RoleModel built from the comment's fields under the extra key role_key.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.PhotoComment;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class PhotoCommentAdapter extends BaseGameAdapter<PhotoComment> {


    public PhotoCommentAdapter(Context context, List<PhotoComment> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_leavemessage, null);
        }

        CircleImageView mIvUserPhoto = ViewHolder.get(convertView, R.id.mIvUserPhoto);
        TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
        TextView mTvContent = ViewHolder.get(convertView, R.id.mTvContent);
        TextView mTvLike = ViewHolder.get(convertView, R.id.mTvLike);

        final PhotoComment model = (PhotoComment) getItem(position);
        VImageLoader.displayImage(model.getHeaderUrl(), mIvUserPhoto);
        mTvNickName.setText(model.getRoleName());
        mTvTime.setText(model.getDtCreateTime());
        mTvContent.setText(model.getComment());
        // The like text is cleared on every bind, so a recycled row never keeps text from an
        // earlier item.
        mTvLike.setText("");

        mIvUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing for comments without a role QQ, since that value becomes both
                // the id and the qq of the opened profile.
                if (StringUtils.isNotEmpty(model.getRoleQQ())) {

                    RoleModel roleModel = new RoleModel();
                    // The RoleModel marks the profile as not the current user and sets type_friend
                    // to 1. It takes iFriendSecretUin from getUin and nickName from the role name.
                    roleModel.isMe = false;
                    roleModel.id = model.getRoleQQ();
                    roleModel.qq = model.getRoleQQ();
                    roleModel.type_friend = 1;
                    roleModel.iFriendSecretUin = model.getUin();
                    roleModel.nickName =  model.getRoleName();
                    Intent intent = new Intent(mContext, OtherInfoIndexActivity.class);
                    intent.putExtra("role_key", roleModel);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }




}

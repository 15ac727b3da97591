/*
 * Renders rows for three kinds of contacts held as RoleModel. These are app friends (type_friend
 * 1), in-game roles (type_friend 2), and future-friend entries such as requests and
 * recommendations (any other value). Each branch decides which of the shared row views are visible
 * and what they show. User actions go to the inherited go-callback, as ACTION_CHAT from the add
 * button or as ACTION_INFO from the avatar or nickname, together with the row's model.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.StringUtils;

import java.util.List;

public class FriendListAdapter extends BaseGameAdapter<RoleModel> {
    /**
     * The action codes are distinct bits (1 and 2) and are passed as the first argument of
     * goCallBack.onGo, so the caller can tell a chat request from a profile request.
     */
    public static final int ACTION_CHAT = 1;
    public static final int ACTION_INFO =  1 << 1;

    public FriendListAdapter(Context mContext, List<RoleModel> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_friend, null);
        }

        CircleImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
        TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
        TextView mTvSignature = ViewHolder.get(convertView, R.id.mTvSignature);
        TextView mTvGameId = ViewHolder.get(convertView, R.id.mTvGameId);
        ImageView mIvSex = ViewHolder.get(convertView, R.id.mIvSex);
        LinearLayout mLayoutGameInfo = ViewHolder.get(convertView, R.id.layout_gameinfo);
        final RoleModel roleModel = getItem(position);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
        ImageView mBtnAdd = ViewHolder.get(convertView, R.id.mBtnAdd);
        TextView text_level = ViewHolder.get(convertView, R.id.text_level);
        mIvSex.setImageResource(ActivityUtils.sexFormatImg(roleModel.sex));
        // The add button's listener is set for every row before the branch decides whether the
        // button is shown. It calls the callback without a null check, so goCallBack must be set
        // before such a button can be tapped.
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCallBack.onGo(ACTION_CHAT,roleModel);
            }
        });
        // For an app friend, the signature line combines local name and area name, joined by
        // SDKConfig.SPILT only when an area is present. For example, local name A and area B give
        // A, the separator, then B, while a missing local name leaves the separator first.
        if (1 == roleModel.type_friend) {
            mIvSex.setVisibility(View.VISIBLE);
            mTvSignature.setVisibility(View.VISIBLE);
            String str = "";
            if (StringUtils.isNotEmpty(roleModel.Local_name)) str = roleModel.Local_name;
            if (StringUtils.isNotEmpty(roleModel.area_name)) {
                str += SDKConfig.SPILT + roleModel.area_name;
            }
            mTvSignature.setText(str);
            VImageLoader.displayImage(roleModel.icon, mIvIcon);
            mTvNickName.setText(roleModel.nickName);
            mBtnAdd.setVisibility(View.GONE);
            mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != goCallBack) {
                        goCallBack.onGo(ACTION_INFO, roleModel);
                    }
                }
            });
            mTvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != goCallBack) {
                        goCallBack.onGo(ACTION_INFO, roleModel);
                    }
                }
            });
            // Friends show the bound game role name in place of the game info block, or blank text
            // when there is no binding or no role.
            mLayoutGameInfo.setVisibility(View.GONE);
            mTvGameId.setVisibility(View.VISIBLE);

            if (null != roleModel.mBindingData && StringUtils.isNotEmpty(roleModel.mBindingData.role)) {
                mTvGameId.setText(roleModel.mBindingData.role);
            } else {
                mTvGameId.setText("");
            }
        } else if (2 == roleModel.type_friend) {
            mBtnAdd.setImageResource(roleModel.gameCanChat ? R.drawable.ic_game_can_chat :
                    R.drawable.ic_game_not_chat);
            mIvSex.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mLayoutGameInfo.setVisibility(View.VISIBLE);
            mTvGameId.setVisibility(View.GONE);
            if (null != roleModel.mBindingData
                    && com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(roleModel.mBindingData.icon)) {
                VImageLoader.displayImage(roleModel.mBindingData.icon, mIvIcon);
            }
            if (null != roleModel.mBindingData) {
                text_level.setText("Lv." + roleModel.mBindingData.role_level);
                mTvNickName.setText(roleModel.mBindingData.role);
            }
            // The address line is hidden rather than left blank when it is empty, so the row
            // collapses.
            if (StringUtils.isNotEmpty(roleModel.address)) {
                mTvSignature.setVisibility(View.VISIBLE);
                mTvSignature.setText(roleModel.address);
            } else {
                mTvSignature.setVisibility(View.GONE);
            }
            mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != goCallBack) {
                        goCallBack.onGo(ACTION_INFO, roleModel);
                    }
                }
            });
            mTvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != goCallBack) {
                        goCallBack.onGo(ACTION_INFO, roleModel);
                    }
                }
            });

        } else {
            // For future-friend entries, the sex icon becomes invisible, keeping its space, when
            // the entry has no icon URL, and the avatar is cleared.
            mTvNickName.setText(roleModel.nickName);
            mIvSex.setVisibility(StringUtils.isNotEmpty(roleModel.icon) ? View.VISIBLE : View.INVISIBLE);
            if (StringUtils.isNotEmpty(roleModel.icon)) {
                VImageLoader.displayImage(roleModel.icon, mIvIcon);
            } else {
                mIvIcon.setImageDrawable(null);
            }
            if (null != roleModel.futureFriendType) {
                // DECIDE falls through to RECOMMEND, so both hide the add button and the time.
                // Incoming requests show the add button, and outgoing ones show a fixed status
                // text instead.
                switch (roleModel.futureFriendType) {
                    case TIM_FUTURE_FRIEND_DECIDE_TYPE:

                    case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                        mBtnAdd.setVisibility(View.GONE);
                        mTvTime.setVisibility(View.GONE);
                        break;
                    case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                        mBtnAdd.setVisibility(View.VISIBLE);
                        mTvTime.setVisibility(View.GONE);
                        break;
                    case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                        mBtnAdd.setVisibility(View.GONE);
                        mTvTime.setVisibility(View.VISIBLE);
                        mTvTime.setText("已申请");
                        break;
                }
            }

        }

        return convertView;
    }

}

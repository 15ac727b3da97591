/*
 * Shows a list of friends with a checkbox each, their portrait loaded through Glide, a gender
 * icon, an address and a nickname. Whether a friend is checked is stored on the ImFriend itself,
 * not the row, so it survives row recycling. Clicking a row only toggles its checkbox, so every
 * change goes through the checkbox listener, which enforces MAX_CHECKED. getCheckedFriend then
 * collects the checked friends in list order.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ImFriendsRvAdapter extends BaseRvAdapter<ImFriend, ImFriendsRvAdapter.ViewHolder> {
    /**
     * Public and non-final, so other code can change the selection limit for every instance of
     * this adapter.
     */
    public static int MAX_CHECKED = 100000000;

    public ImFriendsRvAdapter(Context context, List<ImFriend> data){
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_tv_im_friends, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CheckBox imFriendCheckBox;
        private CircleImageView imFriendIvPortrait;
        private TextView imFriendTvNickName;
        private ImageView imFriendIvGender;
        private TextView imFriendTvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            imFriendCheckBox = (CheckBox) itemView.findViewById(R.id.im_friend_check_box);
            imFriendIvPortrait = (CircleImageView) itemView.findViewById(R.id.im_friend_iv_portrait);
            imFriendTvNickName = (TextView) itemView.findViewById(R.id.im_friend_tv_nick_name);
            imFriendIvGender = (ImageView) itemView.findViewById(R.id.im_friend_iv_gender);
            imFriendTvAddress = (TextView) itemView.findViewById(R.id.im_friend_tv_address);
        }
    }

    @Override
    public void onBindView(final ViewHolder holder, int position) {
        final ImFriend imFriend = mData.get(position);
        // the recycled row's listener belongs to another friend: drop it before setting the box
        holder.imFriendCheckBox.setOnCheckedChangeListener(null);
        holder.imFriendCheckBox.setChecked(imFriend.isChecked());
        // A gender of 1 shows the boy icon, and any other value shows the girl icon.
        holder.imFriendIvGender.setImageResource(imFriend.getGender() == 1 ? R.drawable.boy : R.drawable.girl);

        Glide.with(mContext)
                .load(imFriend.getPortrait())
                .into(holder.imFriendIvPortrait);
        // An empty address is cleared rather than skipped, so a recycled row does not keep the
        // text from another friend.
        if(StringUtils.isNotEmpty(imFriend.getAddress())){
            holder.imFriendTvAddress.setText(imFriend.getAddress());
        }else{
            holder.imFriendTvAddress.setText("");
        }
        holder.imFriendTvNickName.setText(imFriend.getNickName());

        // The row never changes the model directly. Setting the box fires the listener below, so
        // the limit check also applies to row clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!imFriend.isChecked()){
                    holder.imFriendCheckBox.setChecked(true);
                }else{
                    holder.imFriendCheckBox.setChecked(false);
                }
            }
        });

        holder.imFriendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The count is of friends already checked, before this change. For example, with a
                // limit of 3 and 2 checked, the third check is accepted and the next one shows the
                // toast. Unchecking is always accepted.
                if(!isChecked || getCheckedFriend().size() < MAX_CHECKED){
                    imFriend.setChecked(isChecked);
                }else{
                    ToastUtil.showToast(mContext, "最多只能选择"+ MAX_CHECKED + "位好友");
                }
            }
        });
    }

    /**
     * Returns a new list each call; a null data list gives an empty result.
     */
    public ArrayList<ImFriend> getCheckedFriend(){
        ArrayList<ImFriend> checkedAll = new ArrayList<>();
        for(int i = 0; mData != null && i < mData.size(); i++){
            if(mData.get(i).isChecked()){
                checkedAll.add(mData.get(i));
            }
        }
        return checkedAll;
    }
}

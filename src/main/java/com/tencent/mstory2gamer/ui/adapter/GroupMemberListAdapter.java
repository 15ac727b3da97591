/*
 * Binds a list of group members to list rows, one row per member. Each row shows the member's
 * portrait, nickname, a location line and a game line, plus a badge for group owners and admins.
 * The caller supplies the members through setRoleModels, which swaps in the list and asks the list
 * view to redraw. Until that call the adapter is empty.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setRoleModels is called. setRoleModels
     * later replaces the reference with the caller's list.
     */
    private List<RoleModel> roleModels = new ArrayList<RoleModel>();

    public GroupMemberListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return roleModels.size();
    }

    @Override
    public Object getItem(int position) {
        return roleModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. Otherwise the old row is
        // rebound, which is why every field below is written on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_member, null);
        }
        RoleModel roleModel = roleModels.get(position);
        CircleImageView im_friend_iv_portrait = (CircleImageView) convertView.findViewById(R.id.im_friend_iv_portrait);
        ImageView im_owner = (ImageView) convertView.findViewById(R.id.im_owner);
        TextView im_friend_tv_nick_name = (TextView) convertView.findViewById(R.id.im_friend_tv_nick_name);
        TextView im_friend_tv_game = (TextView) convertView.findViewById(R.id.im_friend_tv_game);
        TextView im_friend_tv_address = (TextView) convertView.findViewById(R.id.im_friend_tv_address);
        // Visibility is set in both branches so that a recycled row from an owner or admin does
        // not keep the badge for an ordinary member.
        if (roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Owner
                || roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Admin) {
            im_owner.setVisibility(View.VISIBLE);
        } else {
            im_owner.setVisibility(View.GONE);
        }
        VImageLoader.displayImage(roleModel.icon, im_friend_iv_portrait);
        im_friend_tv_nick_name.setText(roleModel.nickName);
        // Example: Local_name "A" and area_name "B" give "A" + SDKConfig.SPILT + "B". An empty
        // Local_name gives SPILT + "B", and both empty leave "", which clears any text left on a
        // recycled row.
        String address = "";
        if (StringUtils.isNotEmpty(roleModel.Local_name)) {
            address = roleModel.Local_name;
        }
        if(StringUtils.isNotEmpty(roleModel.area_name)){
            address = address + SDKConfig.SPILT + roleModel.area_name;
        }
        im_friend_tv_address.setText(address);

        // Parts are appended in order: role, then the names found by GameDataModel for area_id
        // (key "server") and role_job (key "zhiye"), then " Lv." plus the level. Each part is
        // skipped when empty, so role "R" with level "10" and nothing else gives "R Lv.10", while
        // a missing role leaves a leading space. A null mBindingData leaves "".
        String game = "";
        BindingData bindingData = roleModel.mBindingData;
        if (bindingData != null) {
            if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(bindingData.role)) {
                game = game + bindingData.role;
            }
            if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(bindingData.area_id)) {
                game = game + " " + GameDataModel.getInstance().findGameDataName(bindingData.area_id, "server");
            }
            if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(bindingData.role_job)) {
                game = game + " " + GameDataModel.getInstance().findGameDataName(bindingData.role_job, "zhiye");
            }
            if (com.tencent.mstory2gamer.utils.StringUtils.isNotEmpty(bindingData.role_level)) {
                game = game + " Lv." + bindingData.role_level;
            }
        }
        im_friend_tv_game.setText(game);

        // Stores the bound member on the row so code that holds only the view can read its
        // RoleModel.
        convertView.setTag(roleModel);
        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged makes the list
     * call getCount and getView again.
     */
    public void setRoleModels(List<RoleModel> roleModels){
        this.roleModels = roleModels;
        notifyDataSetChanged();
    }
}

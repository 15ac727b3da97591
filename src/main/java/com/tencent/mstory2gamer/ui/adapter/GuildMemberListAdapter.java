/*
 * Binds guild members to list rows, one row per member. Each row shows the portrait, nickname,
 * location line and game line, plus a badge for members whose grade is "0". Members arrive through
 * setRoleModels, which swaps in the list and triggers a redraw. Until that call the adapter is
 * empty.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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

public class GuildMemberListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty by default, so the list shows nothing until setRoleModels supplies members.
     */
    private List<RoleModel> roleModels = new ArrayList<RoleModel>();

    public GuildMemberListAdapter(Context context){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when offered, so every view below is written on each bind to overwrite
        // the previous member's data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_guild_member, null);
        }
        RoleModel roleModel = roleModels.get(position);
        CircleImageView im_friend_iv_portrait = (CircleImageView) convertView.findViewById(R.id.im_friend_iv_portrait);
        ImageView im_owner = (ImageView) convertView.findViewById(R.id.im_owner);
        TextView im_friend_tv_nick_name = (TextView) convertView.findViewById(R.id.im_friend_tv_nick_name);
        TextView im_friend_tv_game = (TextView) convertView.findViewById(R.id.im_friend_tv_game);
        TextView im_friend_tv_address = (TextView) convertView.findViewById(R.id.im_friend_tv_address);
        // The badge shows only when memberGrade is exactly "0". An empty, null or other grade
        // hides it, and hiding it explicitly keeps a recycled row from showing a stale badge.
        if (StringUtils.isNotEmpty(roleModel.memberGrade) && StringUtils.equals(roleModel.memberGrade, "0")) {
            im_owner.setVisibility(View.VISIBLE);
        } else {
            im_owner.setVisibility(View.GONE);
        }
        VImageLoader.displayImage(roleModel.icon, im_friend_iv_portrait);
        im_friend_tv_nick_name.setText(roleModel.nickName);
        // Example: Local_name "A" and area_name "B" give "A" + SDKConfig.SPILT + "B". An empty
        // Local_name leaves only SPILT + "B", and both empty give "".
        String address = "";
        if (StringUtils.isNotEmpty(roleModel.Local_name)) {
            address = roleModel.Local_name;
        }
        if(StringUtils.isNotEmpty(roleModel.area_name)){
            address = address + SDKConfig.SPILT + roleModel.area_name;
        }
        im_friend_tv_address.setText(address);

        // Each part is added only when present: role, the area name looked up with key "server",
        // the job name looked up with key "zhiye", then " Lv." and the level. Role "R" with level
        // "5" gives "R Lv.5". A null mBindingData yields "".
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

        // Lets code holding the row view recover the bound RoleModel from its tag.
        convertView.setTag(roleModel);
        return convertView;
    }

    /**
     * Replaces the list reference with the caller's own list (not a copy) and asks the list view
     * to rebind.
     */
    public void setRoleModels(List<RoleModel> roleModels){
        this.roleModels = roleModels;
        notifyDataSetChanged();
    }
}

/*
 * Shows group members as a grid of faces with names, marking owners and admins. An entry with
 * neither id nor qq is treated as an add slot, and tapping it calls the optional closure with
 * null. Member cells tag their view with the RoleModel so a grid click handler can read it back.
 * Data comes from the second constructor or from setRoleModels, which swaps the list and
 * refreshes.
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
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class GroupFaceGridAdapter extends BaseAdapter {
    private Context context;
    private List<RoleModel> roleModels;
    private Closure<String> closure;

    /**
     * Leaves roleModels null, so setRoleModels must supply a list before the grid asks for its
     * count.
     */
    public GroupFaceGridAdapter(Context context) {
        this.context = context;
    }

    public GroupFaceGridAdapter(Context context, List<RoleModel> datas) {
        this.context = context;
        this.roleModels = datas;
    }

    @Override
    public int getCount() {
        return roleModels.size();
    }

    @Override
    public Object getItem(int i) {
        return roleModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_group_face_gride, null);
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo_view);
        TextView name = (TextView) view.findViewById(R.id.text_name);
        ImageView addImage = (ImageView) view.findViewById(R.id.image_add);
        ImageView ownerImage = (ImageView) view.findViewById(R.id.image_owner);

        RoleModel roleModel = roleModels.get(i);
        // The badge is shown for both Owner and Admin roles, and every other role hides it.
        ownerImage.setVisibility((roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Owner || roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Admin) ? View.VISIBLE : View.GONE);

        // An entry with both id and qq empty is the add slot: only the plus image shows, and the
        // view tag is cleared.
        if (StringUtils.isEmpty(roleModel.id) && StringUtils.isEmpty(roleModel.qq)) {
            addImage.setVisibility(View.VISIBLE);
            photo.setVisibility(View.GONE);
            name.setText("");
            view.setTag(null);
            addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (closure != null) {
                        closure.execute(null);
                    }
                }
            });
        } else {
            addImage.setVisibility(View.GONE);
            photo.setVisibility(View.VISIBLE);
            // A type_friend of 1 uses the app nickname and icon, and 2 with binding data uses the
            // game role and its icon. Anything else clears name and photo, so a recycled cell
            // stays blank.
            if (roleModel.type_friend == 1) {
                name.setText(roleModel.nickName);
                VImageLoader.displayImage(roleModel.icon, photo);
            } else if (roleModel.mBindingData != null && roleModel.type_friend == 2) {
                VImageLoader.displayImage(roleModel.mBindingData.icon, photo);
                name.setText(roleModel.mBindingData.role);
            } else {
                name.setText("");
                photo.setImageDrawable(null);
            }
            view.setTag(roleModel);
        }

        return view;
    }

    public void setRoleModels(List<RoleModel> dataList) {
        this.roleModels = dataList;
        this.notifyDataSetChanged();
    }

    public void setClosure(Closure<String> closure) {
        this.closure = closure;
    }

}

/*
 * Shows one avatar image per LikeModel in item_img rows, taking the icon URL from the like's
 * nested RoleModel.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;

import java.util.List;

/**
 * 角色头像列表
 */
public class RoleLikeAdapter extends BaseGameAdapter<LikeModel> {

	public RoleLikeAdapter(Context context, List<LikeModel> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_img, null);
		
		ImageView mIv = ViewHolder.get(convertView, R.id.mIv);
		LikeModel likeModel = (LikeModel) getItem(position);
		
		// If either check fails, no image is loaded. The image is cleared first, so the reused
		// view then shows no icon.
		mIv.setImageDrawable(null);
		// Both the like and its RoleModel must pass BeanUtils.isNotEmpty before their fields are
		// read, which keeps a missing model from throwing here.
		if(BeanUtils.isNotEmpty(likeModel)){
			RoleModel mRoleModel = likeModel.mRoleModel;
			if(BeanUtils.isNotEmpty(mRoleModel)){
				VImageLoader.displayImage(mRoleModel.icon, mIv);
			}
		}
		return convertView;
	}
}

/*
 * Fills item_role rows for a list of RoleModel characters: avatar, nickname, a sex icon, the
 * signature and the address. The row view is reused through convertView, and ViewHolder.get caches
 * its child views in the view's tag.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

/**
 * 我的->角色
 */
public class RoleAdapter extends BaseGameAdapter<RoleModel> {

	public RoleAdapter(Context context, List<RoleModel> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_role, null);

		// The first call for each id runs findViewById, and later binds of the same recycled view
		// reuse the cached result.
		CircleImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
		TextView mTvNickName = ViewHolder.get(convertView, R.id.mTvNickName);
		TextView mTvSignature = ViewHolder.get(convertView, R.id.mTvSignature);
		TextView mTvAdd = ViewHolder.get(convertView, R.id.mTvAdd);
		TextView mTAddress = ViewHolder.get(convertView, R.id.mTAddress);
		ImageView mBtnAdd = ViewHolder.get(convertView, R.id.mBtnAdd);
		TextView mTvLabel = ViewHolder.get(convertView, R.id.mTvLabel);
		ImageView mIvSex = ViewHolder.get(convertView, R.id.mIvSex);
		// getItem comes from BaseGameAdapter and returns Object, so it is cast to RoleModel here.
		RoleModel roleModel = (RoleModel) getItem(position);
		VImageLoader.displayImage(roleModel.icon, mIvIcon);
		mTvNickName.setText(roleModel.nickName);
		// ActivityUtils.sexFormatImg turns the sex value into a drawable resource id.
		mIvSex.setImageResource(ActivityUtils.sexFormatImg(roleModel.sex));
		mTvSignature.setText(roleModel.signature);
		// An empty address clears the text, so a recycled row does not show a previous row's
		// address.
		if (StringUtils.isNotEmpty(roleModel.address))
			mTAddress.setText(roleModel.address);
		else
			mTAddress.setText("");
		// A type_friend of 3 selects the image add button, and any other value selects the text
		// one.
		if (3 == roleModel.type_friend) {
			mBtnAdd.setVisibility(View.VISIBLE);
			mTvAdd.setVisibility(View.GONE);
		} else {
			mBtnAdd.setVisibility(View.GONE);
			mTvAdd.setVisibility(View.VISIBLE);
		}
		mTvAdd.setVisibility(View.GONE);
		mBtnAdd.setVisibility(View.GONE);
		return convertView;
	}
}

/*
 * Binds achievement models to list rows, each showing an image loaded from the model's URL, a
 * description and a time; a row layout is inflated only when the list hands over no view to reuse.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AchievementModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class AchievementAdapter extends BaseGameAdapter<AchievementModel> {

	public AchievementAdapter(Context mContext,List<AchievementModel> list) {
		super(mContext,list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_achievement, null);
		}
		
		ImageView mIv = ViewHolder.get(convertView, R.id.mIv);
		TextView mTvDesc = ViewHolder.get(convertView, R.id.mTvDesc);
		TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
		
		// Both texts are overwritten from this position's model on every bind, so a recycled row
		// never keeps another achievement's text.
		AchievementModel model = getItem(position);
		
		VImageLoader.displayImage(model.img_url, mIv);
		mTvDesc.setText(model.desc);
		mTvTime.setText(model.time);
		
		return convertView;
	}

}

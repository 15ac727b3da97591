/*
 * Fills album rows with a photo and the like and comment counts of each album model, rebinding a
 * recycled row when the list passes one in and inflating a new one otherwise.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class AlbumAdapter extends BaseGameAdapter<AlbumModel> {

	public AlbumAdapter(Context mContext, List<AlbumModel> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated without a parent only when the list has none to recycle; a
		// recycled row is rebound by the steps below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_ablum, null);
		}

		ImageView mIvPhoto = ViewHolder.get(convertView, R.id.mIvPhoto);
		TextView mTvLikeNumber = ViewHolder.get(convertView, R.id.mTvLikeNumber);
		TextView mTvCommentNumber = ViewHolder.get(convertView, R.id.mTvCommentNumber);
		
		AlbumModel model = getItem(position);
		
		// Without a photo model the image view is cleared, so a reused row does not keep the
		// image it had before.
		if(model.mPhotoModel != null){
			VImageLoader.displayImage(model.mPhotoModel.url, mIvPhoto);
		} else {
			mIvPhoto.setImageDrawable(null);
		}
		
		// Both counts are written on every bind, so a reused row never shows another album's
		// numbers.
		mTvLikeNumber.setText(model.likeNumber);
		mTvCommentNumber.setText(model.commentNumber);
		
		return convertView;
	}

}

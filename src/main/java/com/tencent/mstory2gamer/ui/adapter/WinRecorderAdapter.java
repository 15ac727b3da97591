/*
 * Lists win records in item_winrecord rows with prize name, time, an icon and a status label. The
 * label text depends on the record's model field.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.WinRecordModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

/**
 * 中奖记录
 */
public class WinRecorderAdapter extends BaseGameAdapter<WinRecordModel> {

	public WinRecorderAdapter(Context context, List<WinRecordModel> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_winrecord, null);
		TextView mTvContent = ViewHolder.get(convertView, R.id.mTvContent);
		TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
		ImageView mIvIcon = ViewHolder.get(convertView, R.id.mIvIcon);
		WinRecordModel winRecordModel = (WinRecordModel) getItem(position);
		mTvContent.setText(winRecordModel.prize_name);
		mTvTime.setText(winRecordModel.create_time);
		TextView mBtnAction = ViewHolder.get(convertView, R.id.mBtnAction);
		// A model of 1 shows the first label, and any other value shows the second.
		if(1 == winRecordModel.model){
			mBtnAction.setText("已中奖");
		} else {
			mBtnAction.setText("已兑换");
		}
		// The icon is loaded on every bind, which replaces whatever image the recycled row showed
		// before.
		VImageLoader.displayImage(winRecordModel.image, mIvIcon);
		return convertView;
	}
}

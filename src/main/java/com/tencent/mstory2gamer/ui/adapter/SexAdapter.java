/*
 * Lists the sex options in item_common_text cells and marks the option whose select flag is set.
 * Each bind sets both the background and the text color, so a recycled cell never carries over the
 * look of the last option it showed.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.SexModel;

import java.util.List;

/**
 * 性别
 */
public class SexAdapter extends BaseGameAdapter<SexModel> {

	public SexAdapter(Context context, List<SexModel> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_common_text, null);
		TextView mTvText = ViewHolder.get(convertView, R.id.mTvText);
		SexModel sexModel = (SexModel) getItem(position);
		mTvText.setText(sexModel.sex);
		ImageView mIvSelect = ViewHolder.get(convertView, R.id.mIvSelect);
		// Selected cells get the select background with light text, and all other cells get the
		// plain background with gray text.
		if (sexModel.select) {
			convertView.setBackgroundResource(R.drawable.line_select_gv_item_bg);
			mTvText.setTextColor(Color.parseColor("#fefefe"));
		} else {
			convertView.setBackgroundResource(R.drawable.line_gv_item_bg);
			mTvText.setTextColor(Color.parseColor("#838498"));
		}
		return convertView;
	}
}

/*
 * Lists past signatures in item_signature rows with content, like count and creation time. Tapping
 * the like count reports the position and model through goCallBack.onGo.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.sdk.utils.StringUtils;

import java.util.List;

/**
 * 签名历史
 */
public class SignatureAdapter extends BaseGameAdapter<SignatureModel> {
	public SignatureAdapter(Context context, List<SignatureModel> arrayList) {
		super(context, arrayList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_signature, null);
		TextView mTvContent = ViewHolder.get(convertView, R.id.mTvContent);
		TextView mTvLoveNumber = ViewHolder.get(convertView, R.id.mTvLoveNumber);
		TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
		final SignatureModel signatureModel = (SignatureModel) getItem(position);
		mTvContent.setText(signatureModel.content);
		mTvLoveNumber.setText(signatureModel.loveNumber);
		mTvTime.setText(signatureModel.createtime);
		// A null or empty loveNumber is shown as "0", which replaces the text set just above.
		if (StringUtils.isNotEmpty(signatureModel.loveNumber))
			mTvLoveNumber.setText(signatureModel.loveNumber);
		else
			mTvLoveNumber.setText("0");
		// 点击喜欢按钮
		mTvLoveNumber.setOnClickListener(new View.OnClickListener() {
			// Both the position and the model are captured when the row is bound, so the callback
			// gets the item this row showed when it was last bound.
			@Override
			public void onClick(View v) {
				goCallBack.onGo(position, signatureModel);
			}
		});
		return convertView;
	}
}

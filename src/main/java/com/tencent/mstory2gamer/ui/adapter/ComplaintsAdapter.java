/*
 * Lists complaint options as rows, each showing its text and a selection mark only when its select
 * flag is true.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ComplaintsModel;

import java.util.List;

public class ComplaintsAdapter extends BaseGameAdapter<ComplaintsModel> {

	public ComplaintsAdapter(Context context, List<ComplaintsModel> list) {
		super(context, list);
	}


	@Override
	public View getView(int arg0, View convertView, ViewGroup viewGroup) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_complaints, null);
		}

		TextView mTv = ViewHolder.get(convertView,
				R.id.mTv);
		ImageView mIvSelect = ViewHolder.get(convertView,
				R.id.mIvSelect);

		ComplaintsModel mModel = (ComplaintsModel) getItem(arg0);

		mTv.setText(mModel.text);
		// Both branches set the visibility, so a recycled row never keeps another option's mark.
		if(mModel.select){
			mIvSelect.setVisibility(View.VISIBLE);
		}else{
			mIvSelect.setVisibility(View.GONE);
		}

		return convertView;
	}
}

/*
 * Shows constellation choices by name. The selected item gets the selected background and light
 * text, and the others get the plain background and grey text. Both branches set the background
 * and the text colour, so a recycled row always reflects the current item's select flag.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ConstellationModel;

import java.util.List;

public class ConstellationAdapter extends BaseGameAdapter<ConstellationModel> {

	public ConstellationAdapter(Context context, List<ConstellationModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup viewGroup) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_common_text,
					null);
		}
		TextView mTvText = ViewHolder.get(convertView, R.id.mTvText);

		ConstellationModel constellationModel = (ConstellationModel) getItem(arg0);
		mTvText.setText(constellationModel.name);

		ImageView mIvSelect = ViewHolder.get(convertView, R.id.mIvSelect);

		// Both values are set in each branch, so a view reused from a selected item is reset when
		// bound to an unselected one.
		if(constellationModel.select){
			convertView.setBackgroundResource(R.drawable.line_select_gv_item_bg);

			mTvText.setTextColor(Color.parseColor("#fefefe"));
		}else{
			convertView.setBackgroundResource(R.drawable.line_gv_item_bg);

			mTvText.setTextColor(Color.parseColor("#838498"));
		}


		return convertView;
	}
}

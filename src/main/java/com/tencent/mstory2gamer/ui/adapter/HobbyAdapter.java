/*
 * Renders hobby items as grid or list cells showing each hobby's name. A cell's background and
 * text color follow the item's select flag.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.HobbyModel;

import java.util.List;

public class HobbyAdapter extends BaseGameAdapter<HobbyModel> {

    public HobbyAdapter(Context context, List<HobbyModel> data) {
        super(context, data);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.item_hobby, null);
        TextView mTvName = ViewHolder.get(convertView, R.id.mTvName);
        HobbyModel hobbyModel = getItem(position);
        mTvName.setText(hobbyModel.name);
        // Both branches set the background and the text color, so a recycled cell that was
        // selected is fully reset when it shows an unselected hobby.
        if (hobbyModel.select) {
            convertView.setBackgroundResource(R.drawable.line_select_gv_item_bg);
            mTvName.setTextColor(Color.parseColor("#fefefe"));
        } else {
            convertView.setBackgroundResource(R.drawable.line_gv_item_bg);
            mTvName.setTextColor(Color.parseColor("#838498"));
        }
        return convertView;
    }
}

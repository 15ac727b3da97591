/*
 * Shows area names as selectable text cells whose background and text color follow each model's
 * select flag, so selection changes appear once the list redraws.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AreaModel;

import java.util.List;

public class AreaAdapter extends BaseGameAdapter<AreaModel> {

    public AreaAdapter(Context mContext,List<AreaModel> list) {
        super(mContext,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(mContext,R.layout.item_common_text,null);
        }

        // The name is set for every position, so a reused cell never keeps another area's name.
        TextView mText = ViewHolder.get(convertView,R.id.mTvText);
        AreaModel model = getItem(position);
        mText.setText(model.name);
        ImageView mIvSelect = ViewHolder.get(convertView, R.id.mIvSelect);
        // Both branches set the background and the text color, because a recycled cell may come
        // from either a selected or an unselected item; selected cells get near-white text, the
        // others grey.
        if( model.select){
            convertView.setBackgroundResource(R.drawable.line_select_gv_item_bg);
            mText.setTextColor(Color.parseColor("#fefefe"));
        }else{
            convertView.setBackgroundResource(R.drawable.line_gv_item_bg);
            mText.setTextColor(Color.parseColor("#838498"));
        }

        return convertView;
    }
}

package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;

import java.util.List;

/**
 * One line of text per item, for plain choice lists.
 */
public class CommonTextAdapter extends BaseGameAdapter<String> {

    public CommonTextAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_common_text, null);
        }
        TextView mText = ViewHolder.get(convertView, R.id.mTvText);
        mText.setText(getItem(position));
        return convertView;
    }
}

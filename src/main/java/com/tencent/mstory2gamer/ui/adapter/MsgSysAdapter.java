/*
 * Renders each system message as a list row showing its title and time, with an action icon whose
 * taps go to goCallBack, a member not declared here that comes from BaseGameAdapter.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MessageModel;

import java.util.List;

public class MsgSysAdapter extends BaseGameAdapter<MessageModel> {

    public MsgSysAdapter(Context context, List<MessageModel> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated only when no recycled view is offered; otherwise the old
            // row is rebound with this position's data.
            convertView = View.inflate(mContext, R.layout.item_sys_msg, null);
        }

        TextView mTvTitle = ViewHolder.get(convertView, R.id.mTvTitle);
        TextView mTvTime = ViewHolder.get(convertView, R.id.mTvTime);
        ImageView mImgAction = ViewHolder.get(convertView, R.id.mIvAction);

        final MessageModel mode = (MessageModel) getItem(position);
        mTvTitle.setText(mode.title);
        mTvTime.setText(mode.time);

        // A new listener is set on every bind, so a recycled row reports the position and item it
        // now shows rather than the ones it was first built for.
        mImgAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                goCallBack.onGo(position, mode);
            }
        });

        return convertView;
    }

}

/*
 * Shows the members of an incoming group voice call as round portraits. Item views are built in
 * code, not inflated: each is a CircleImageView with a fixed 60dp square size and an 8dp gap to
 * its right and below. Binding loads the member's portrait into it with Glide.
 */
package com.tencent.mstory2gamer.ui.rtchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.List;

public class GroupVoiceIncomingRvAdapter extends BaseRvAdapter<RTGroupVoiceModel.Member, GroupVoiceIncomingRvAdapter.ViewHolder> {

    private int margin;
    private int size;

    public GroupVoiceIncomingRvAdapter(Context context, List<? extends RTGroupVoiceModel.Member> dataList) {
        super(context, dataList);
        // Pixel sizes are converted once here, using the SDK-wide context, and every view that
        // onCreateViewHolder makes reuses them.
        margin = ScreenUtil.dp2px(SDKConfig.getContext(), 8);
        size = ScreenUtil.dp2px(SDKConfig.getContext(), 60);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        // itemView is cast to ImageView because onCreateViewHolder makes the image view itself the
        // whole item.
        Glide.with(mContext).load(mData.get(position).getPortrait()).into((ImageView) holder.itemView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView view = new CircleImageView(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(0, 0, margin, margin);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

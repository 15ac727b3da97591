/*
 * Displays GIF covers in a RecyclerView as padded square images loaded with Glide. Item views are
 * plain SquareImageView instances built in code, so the holder carries no extra fields and binding
 * casts itemView back to an image.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.view.SquareImageView;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.mstory2gamer.utils.gif.GifModel;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.List;

public class GifRvAdapter extends BaseRvAdapter<GifModel, GifRvAdapter.ViewHolder> {

    /**
     * Twenty dp converted to pixels, applied on every side of each cell.
     */
    private int padding = ScreenUtil.dp2px(mContext, 20);

    public GifRvAdapter(Context context, List<? extends GifModel> datas) {
        super(context, datas);
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // The cover path is appended to the SDKConfig GIF base, with a slash between them.
        Glide.with(mContext).load(SDKConfig.SystemConstants.GIF + "/" + ((GifModel) mData.get(position)).getCoverPath()).into(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView view = new SquareImageView(mContext);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    /**
     * Empty holder; the item view is the image itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

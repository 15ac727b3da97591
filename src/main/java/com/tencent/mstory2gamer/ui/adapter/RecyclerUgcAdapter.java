/*
 * Binds a list of UgcModel items to item_ugc rows for a RecyclerView photo wall.
 * onCreateViewHolder looks up every child view once, and onBindViewHolder picks a panel for each
 * row from its PhotoModel: the default panel when isdefault is set, otherwise the photo panel with
 * like and comment counts. Taps are passed to the single RecycleOnItemClick listener, with a
 * leading index that tells the two kinds apart. The list can come from the constructor or from
 * setUgcModels, which also refreshes the view.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ugc 图片墙 Adapter
 */
public class RecyclerUgcAdapter extends RecyclerView.Adapter<RecyclerUgcAdapter.ViewHolder> {
    /**
     * Starts empty so the one-argument constructor gives a zero-item list until setUgcModels is
     * called.
     */
    private List<UgcModel> ugcModels = new ArrayList<>();
    private Context mContext;

    /**
     * index is 1 for a tap on the default image, which sends the photo's link, and 0 for a tap on
     * the photo, which sends the whole UgcModel.
     */
    public interface RecycleOnItemClick {
        public void checkClick(int index, Object object, int position);
    }

    private RecycleOnItemClick listener;

    public RecyclerUgcAdapter(Context context) {
        this.mContext = context;
    }

    public RecyclerUgcAdapter(Context context, List<UgcModel> ugcModels) {
        this.ugcModels = ugcModels;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return ugcModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The base class returns the same type for every position, so onCreateViewHolder can
        // ignore its type argument.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 绑定数据
        final UgcModel ugcModel = ugcModels.get(position);
        // Without a PhotoModel no visibility or image is set, and the row keeps whatever its
        // recycled holder last showed.
        if (ugcModel.getmPhotoModel() != null) {
            // Exactly one of the two panels is made visible on each branch, so a recycled holder
            // never shows both.
            if (ugcModel.getmPhotoModel().isdefault) {
                holder.layout_default.setVisibility(View.VISIBLE);
                holder.layout_Photo.setVisibility(View.GONE);
                // With no URL, the placeholder resource is set directly instead of being requested
                // through the loader.
                if (StringUtils.isNotEmpty(ugcModel.getmPhotoModel().url)) {
                    VImageLoader.displayImage(
                            mContext, ugcModel.getmPhotoModel().url, holder.mIvPhotoDefault, R.mipmap.bg_ugc_no_push, null);
                } else {
                    holder.mIvPhotoDefault.setImageResource(R.mipmap.bg_ugc_no_push);
                }
                holder.mIvPhotoDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.checkClick(1, ugcModel.getmPhotoModel().link, position);
                        }
                    }
                });
            } else {
                holder.layout_Photo.setVisibility(View.VISIBLE);
                holder.layout_default.setVisibility(View.GONE);
                // SDCARD_PHOTO images load from the local sd_path file, and every other type loads
                // from the url.
                if (ugcModel.getmPhotoModel().phototype == PhotoModel.PHOTOTYPE.SDCARD_PHOTO) {
                    File file = new File(ugcModel.getmPhotoModel().sd_path);
                    VImageLoader.displayImage(file, holder.mImg);
                } else {
                    VImageLoader.displayImage(ugcModel.getmPhotoModel().url, holder.mImg);
                }
                holder.mTvLikeNumber.setText(ugcModel.getLikeNumber());
                holder.mTvCommentNumber.setText(ugcModel.getCommentNumber());
            }
        }
        // Attached whether or not a PhotoModel exists, and it reads ugcModels at tap time, so it
        // uses the list that is current then.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.checkClick(0, ugcModels.get(position), position);
                }
            }
        });
    }

    @Override
    public RecyclerUgcAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ugc, parent, false);
        RecyclerUgcAdapter.ViewHolder holder = new RecyclerUgcAdapter.ViewHolder(view);
        holder.mImg = (ImageView) view.findViewById(R.id.mIvPhoto);
        holder.layout_Photo = (RelativeLayout) view.findViewById(R.id.layout_Photo);
        holder.mTvLikeNumber = (TextView) view.findViewById(R.id.mTvLikeNumber);
        holder.mTvCommentNumber = (TextView) view.findViewById(R.id.mTvCommentNumber);
        holder.mImgLine = (ImageView) view.findViewById(R.id.mIvLine);
        holder.layout_default = (LinearLayout) view.findViewById(R.id.layout_default);
        holder.mIvPhotoDefault = (ImageView) view.findViewById(R.id.mIvPhotoDefault);
        return holder;
    }

    public void setListener(RecycleOnItemClick listener) {
        this.listener = listener;
    }

    /**
     * 设置Ugc 列表
     *
     * @param list
     */
    public void setUgcModels(List<UgcModel> list) {
        // The list is held by reference, not copied, and then a full refresh redraws every row.
        this.ugcModels = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLikeNumber, mTvCommentNumber;
        RelativeLayout layout_Photo;
        ImageView mImg, mImgLine;
        ImageView mIvPhotoDefault;   //  添加默认图片
        LinearLayout layout_default;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

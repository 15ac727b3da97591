/*
 * Feeds a RecyclerView with album cells that show either an uploaded photo with like and comment
 * counts or a placeholder. onCreateViewHolder inflates item_ablum once per holder and stores its
 * views. onBindViewHolder switches between the two layouts by the model's isdefault flag and
 * attaches click handlers. Taps are reported through the RecycleOnItemClick set by setListener,
 * with type 0 for a photo and type 1 for the add placeholder.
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
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;

import java.io.File;
import java.util.List;

public class RecyclerPhotoAdapter extends RecyclerView.Adapter<RecyclerPhotoAdapter.ViewHolder> {

    private Context mContext;
    private List<AlbumModel> data;

    public RecyclerPhotoAdapter(Context context, List<AlbumModel> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AlbumModel albumModel = data.get(position);
        if (albumModel.mPhotoModel != null) {
            // Both layouts get an explicit visibility on each bind, because a recycled holder may
            // still show the other state.
            if (albumModel.mPhotoModel.isdefault) {
                //显示填充
                holder.layout_default.setVisibility(View.VISIBLE);
                holder.layout_Photo.setVisibility(View.GONE);
                // no_pic_show picks the icon: true shows ic_no_upload_pic and false shows
                // img_add_photo, which is the only placeholder state that reacts to taps below.
                holder.mIvPhotoDefault.setImageResource(albumModel.mPhotoModel.no_pic_show ? R.mipmap.ic_no_upload_pic : R.mipmap.img_add_photo);
            } else {
                //显示图片
                holder.layout_Photo.setVisibility(View.VISIBLE);
                holder.layout_default.setVisibility(View.GONE);

                // Photos on storage load from a File built from sd_path, and every other photo
                // type loads from url.
                if (albumModel.mPhotoModel.phototype == PhotoModel.PHOTOTYPE.SDCARD_PHOTO) {
                    VImageLoader.displayImage(new File(albumModel.mPhotoModel.sd_path), holder.mImg);
                } else {
                    VImageLoader.displayImage(albumModel.mPhotoModel.url, holder.mImg);
                }

                //点赞和评论
                holder.mTvLikeNumber.setText(albumModel.likeNumber);
                holder.mTvCommentNumber.setText(albumModel.commentNumber);
            }
        }

        // Handlers are set again on every bind so the captured position and model match what this
        // holder now shows, while the item itself is read from data at tap time.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setListener is called, taps are ignored rather than reported.
                if (listener != null) {
                    listener.checkClick(0, data.get(position), position);
                }
            }
        });
        holder.mIvPhotoDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // For example, a cell with isdefault true and no_pic_show false shows the
                    // add-photo icon, and a tap reports checkClick(1, item, position); with
                    // no_pic_show true, a tap reports nothing.
                    if (!albumModel.mPhotoModel.no_pic_show) {
                        listener.checkClick(1, data.get(position), position);
                    }
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_ablum, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        ImageView mImg = (ImageView) itemView.findViewById(R.id.mIvPhoto);
        RelativeLayout layout_Photo = (RelativeLayout) itemView.findViewById(R.id.layout_Photo);
        TextView mTvLikeNumber = (TextView) itemView.findViewById(R.id.mTvLikeNumber);
        TextView mTvCommentNumber = (TextView) itemView.findViewById(R.id.mTvCommentNumber);

        ImageView mIvPhotoDefault = (ImageView) itemView.findViewById(R.id.mIvPhotoDefault);
        ImageView mImgLine = (ImageView) itemView.findViewById(R.id.mIvLine);
        LinearLayout layout_default = (LinearLayout) itemView.findViewById(R.id.layout_default);

        holder.mImg = mImg;
        holder.layout_Photo = layout_Photo;
        holder.mTvLikeNumber = mTvLikeNumber;
        holder.mTvCommentNumber = mTvCommentNumber;
        holder.mIvPhotoDefault = mIvPhotoDefault;
        holder.mImgLine = mImgLine;
        holder.layout_default = layout_default;
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView mImg;
        RelativeLayout layout_Photo;
        TextView mTvLikeNumber;
        TextView mTvCommentNumber;

        ImageView mIvPhotoDefault;
        ImageView mImgLine;
        LinearLayout layout_default;
    }

    public void setListener(RecycleOnItemClick listener) {
        this.listener = listener;
    }

    private RecycleOnItemClick listener;

    public interface RecycleOnItemClick {
        void checkClick(int type, Object data, int position);
    }

}

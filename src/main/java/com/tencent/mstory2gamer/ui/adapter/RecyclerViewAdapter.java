/*
 * Shows AlbumOnlineModel images in a RecyclerView. The constructor works out one column width as a
 * third of the window width minus a margin, and each bound image sets its own height so it keeps
 * its aspect ratio at that width. Glide loads the URL as a bitmap, and the custom target resizes
 * the ImageView before it shows the bitmap. Click and long-click listeners report the holder's
 * current layout position together with the model.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumOnlineModel;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;

import java.util.List;

/**
 * RecyclerView 列表Adapter
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private List<AlbumOnlineModel> list;
    private Context context;
    //item尺寸
    private int imageWidth;

    //  点击事件和长按事件
    private OnRecyclerItemClickListener mOnItemClickListener;
    private onRecyclerItemLongClickListener mOnItemLongClickListener;

    public RecyclerViewAdapter(Context context, List<AlbumOnlineModel> list) {
        this.context = context;
        this.list = list;
        try {
            // For example, a 1080-pixel window with getPx(context, 20) returning 60 gives (1080 -
            // 60) / 3 = 340 pixels per item. If either call throws, getPx(context, 200) is used
            // instead.
            imageWidth = (DeviceUtils.getWindowWidth(context) - DeviceUtils.getPx(context, 20)) / 3;
        } catch (Exception e) {
            imageWidth = DeviceUtils.getPx(context, 200);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException if the constructor or notifyDataSetChanged(List) was given
        // null.
        return list.size();
    }

    /**
     * Replaces the list reference and redraws everything. This overload takes the new data as its
     * argument.
     */
    public void notifyDataSetChanged(List<AlbumOnlineModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AlbumOnlineModel albumOnlineModel = list.get(position);
        Glide.with(context).load(albumOnlineModel.getUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.1f)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(new BitmapImageViewTarget(holder.imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                        try {
                            //图片的高度与宽度  保持比例
                            double h = bitmap.getHeight();
                            double w = bitmap.getWidth();
                            // Both branches give height = imageWidth * h / w. For example, a
                            // 400x800 bitmap at imageWidth 340 gives 680, and an 800x400 bitmap
                            // gives 170. Only the height is changed.
                            if(h>=w){
                                //  根据宽度，计算图片高度，放大图片
                                layoutParams.height = (int)(h/w*imageWidth);
                            }else {
                                //  根据宽度，计算图片高度，缩小图片
                                layoutParams.height = (int)(imageWidth/(w/h));
                            }
                            holder.imageView.setLayoutParams(layoutParams);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        holder.imageView.setImageBitmap(bitmap);
                    }
                });
        // Listeners are attached only if they were registered before binding, so a listener set
        // later affects only rows bound after that.
        if (mOnItemClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position stays
                    // correct after items move without a rebind.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition(), albumOnlineModel);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition(), albumOnlineModel);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_layout, parent, false);
        RecyclerViewAdapter.ViewHolder holder = new RecyclerViewAdapter.ViewHolder(view);
        return holder;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(onRecyclerItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_show);
        }
    }

    public interface OnRecyclerItemClickListener {
        public void onItemClick(View view, int position, AlbumOnlineModel albumOnlineModel);
    }

    public interface onRecyclerItemLongClickListener {
        public void onItemLongClick(View view, int position, AlbumOnlineModel albumOnlineModel);
    }
}

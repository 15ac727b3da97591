/*
 * Feeds a RecyclerView with medal cells. onCreateViewHolder inflates item_medal_3 and stores its
 * icon and name views in the holder, and onBindViewHolder fills them from the MedalModel at that
 * position.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.sdk.image.VImageLoader;

import java.util.List;

public class RecyclerMedalAdapter extends RecyclerView.Adapter<RecyclerMedalAdapter.ViewHolder> {

    private Context mContext;
    private List<MedalModel> data;

    public RecyclerMedalAdapter(Context context, List<MedalModel> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Deferring to the base class keeps one view type for all cells, so every holder uses the
        // same layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MedalModel model = data.get(position);
        VImageLoader.displayImage(model.icon_url, holder.mImg);
        holder.mTvName.setText(model.nameMedal);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the cell the parent's layout parameters,
        // while leaving it to the RecyclerView to add the view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_medal_3, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        ImageView mImg = (ImageView) itemView.findViewById(R.id.mIv);
        TextView mTvName = (TextView) itemView.findViewById(R.id.mTvName);
        holder.mImg = mImg;
        holder.mTvName = mTvName;
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        ImageView mImg;
        TextView mTvName;
    }

    public void setListener(RecycleOnItemClick listener) {
        this.listener = listener;
    }

    private RecycleOnItemClick listener;

    /**
     * Callers of checkClick pass a type code, the clicked item and its position, and setListener
     * stores the single receiver.
     */
    public interface RecycleOnItemClick {
        void checkClick(int type, Object data, int position);
    }

}

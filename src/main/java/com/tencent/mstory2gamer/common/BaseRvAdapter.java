/*
 * Generic RecyclerView adapter over a list. Subclasses create holders and fill them through
 * onBindView, while onBindViewHolder first attaches the optional item-click listener. getItemCount
 * treats a null list as empty, and addData appends items and then refreshes every row.
 */
package com.tencent.mstory2gamer.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of RecyclerView.Adapter
 */
public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnRvItemClickListener listener;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    public BaseRvAdapter(Context context, List<? extends T> data) {
        // The unchecked cast keeps the caller's own list with no copy, so addData also changes
        // that list.
        this.mData = (List<T>) data;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // A row gets a click handler only if a listener is already set when it is bound; rows
        // bound earlier have none until they are rebound.
        if(listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

        onBindView(holder, position);
    }

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener){
        listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public interface OnRvItemClickListener {
        void onItemClick(int position);
    }

    public List<T> getData(){
        return mData;
    }

    /**
     * mData must be non-null here; notifyDataSetChanged then rebinds all rows, not just the
     * appended ones.
     */
    public void addData(List<? extends T>  data){
        mData.addAll(data);
        notifyDataSetChanged();
    }


}

package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView/GridView adapters: holds the context and the list (kept, not copied) and
 * the callback a row's action button reports to.
 */
public abstract class BaseGameAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    protected OnGoCallBack goCallBack;

    public BaseGameAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setGoCallBack(OnGoCallBack goCallBack) {
        this.goCallBack = goCallBack;
    }

    public interface OnGoCallBack {
        void onGo(int position, Object model);
    }
}

/*
 * A plain BaseAdapter that shows each trophy's name beside the same fixed trophy icon. The list
 * starts empty and is replaced only through setTrophyModels, which refreshes the view. getView
 * reuses convertView but runs findViewById on every call, because no lookup is cached.
 */
package com.tencent.mstory2gamer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.TrophyModel;

import java.util.ArrayList;
import java.util.List;

public class TrophyListAdapter extends BaseAdapter {
    /**
     * Non-null at start, so getCount returns 0 before any data arrives. Passing null to
     * setTrophyModels would make getCount throw.
     */
    private List<TrophyModel> trophyModels = new ArrayList<>();
    private Context context;
    public TrophyListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return trophyModels.size();
    }
    @Override
    public Object getItem(int position) {
        return trophyModels.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrophyModel tm = trophyModels.get(position);
        LinearLayout linearLayout;
        if (convertView == null) {
            linearLayout = (LinearLayout) View.inflate(context, R.layout.item_trophy, null);
        } else {
            // This cast assumes the recycled view came from this adapter's item_trophy layout,
            // with a LinearLayout root.
            linearLayout = (LinearLayout) convertView;
        }
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_view);
        TextView textView = (TextView) linearLayout.findViewById(R.id.text_title);
        textView.setText(tm.getTrophyName());
        // The same resource is set for every row, so only the title text tells the trophies apart.
        imageView.setImageResource(R.mipmap.ic_trophy2);
        return linearLayout;
    }
    public void setTrophyModels(List<TrophyModel> trophyModels) {
        this.trophyModels = trophyModels;
        notifyDataSetChanged();
    }
}

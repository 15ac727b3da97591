/*
 * Backs a RecyclerView of group voice-call members, showing each ImFriend's portrait, a dark tint
 * on the selected member and a label for its mic state. Selection is stored in the ImFriend
 * objects themselves. selectImFriend and clearSelected rewrite the isSelected flag across the
 * whole list, getSelectedImFriend scans for it, and onBindView reads it whenever rows are drawn.
 */
package com.tencent.mstory2gamer.ui.rtchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;

import java.util.List;

public class GroupVoiceCallRvAdapter extends BaseRvAdapter<ImFriend, GroupVoiceCallRvAdapter.ViewHolder> {
    public GroupVoiceCallRvAdapter(Context context, List<? extends ImFriend> dataList) {
        super(context, dataList);
    }

    /**
     * 清空选中
     */
    public void clearSelected() {
        // Resets every flag, then rebinds all rows so each tint is cleared; on an empty list this
        // only triggers the refresh.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的ImFriend
     */
    public ImFriend getSelectedImFriend() {
        // Returns the first flagged member in list order, or null when nothing is selected or the
        // list is empty.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return getData().get(i);
            }
        }
        return null;
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        ImFriend friend = mData.get(position);
        Glide.with(mContext)
                .load(friend.getPortrait())
                .into(holder.ivPortrait);
        // The partly transparent black filter darkens the selected member's portrait. The else
        // branch clears it because a recycled holder keeps the filter from the row it showed
        // before.
        if (friend.isSelected()) {
            holder.ivPortrait.setColorFilter(Color.parseColor("#99000000"));
        } else {
            holder.ivPortrait.clearColorFilter();
        }

        // 设置群成员上下麦状态
        if (friend.getMemStats() == ImFriend.DOWN_MEMBER) {
            holder.tvDownMem.setText("下麦");
            holder.tvDownMem.setVisibility(View.VISIBLE);
        } else if (friend.getMemStats() == ImFriend.NO_JOINED) {
            holder.tvDownMem.setText("未加入");
            holder.tvDownMem.setVisibility(View.VISIBLE);
        } else if (friend.getMemStats() == ImFriend.UP_MEMBER) {
            holder.tvDownMem.setText("上麦");
            holder.tvDownMem.setVisibility(View.VISIBLE);
        } else {
            // Any other value hides the label, so INVALID (3) shows nothing while 1 shows 上麦 and 0
            // shows 未加入.
            holder.tvDownMem.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_group_voice_call, parent, false));
    }

    /**
     * 选择当前点击的ImFriend
     */
    public void selectImFriend(int position) {
        // Clears every flag first so at most one member stays selected, and position must be a
        // valid index into getData(). Only the flags change here; unlike clearSelected, no rebind
        // is requested.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }

        getData().get(position).setSelected(true);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPortrait;
        private TextView tvDownMem;

        public ViewHolder(View itemView) {
            super(itemView);
            // The portrait and mic-state views are looked up once per holder, so binding does no
            // view searches.
            ivPortrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tvDownMem = (TextView) itemView.findViewById(R.id.tv_down_member);
        }
    }
}

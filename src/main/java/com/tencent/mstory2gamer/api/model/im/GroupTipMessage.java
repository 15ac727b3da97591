/*
 * Turns a group tips element, such as a kick, quit, join, or a change to admins or group info,
 * into one line of text. showMessage hides both chat panels and shows getSummary as a system
 * message. getSummary reads element 0 and picks the text by tips type, listing the changed members
 * for join and member-info events.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.view.View;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMMessage;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.Iterator;
import java.util.Map;

public class GroupTipMessage extends Message {
    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(getSummary());
    }

    /**
     * The display text for a member comes from getRoleModle applied to the member's user id.
     */
    private String getName(TIMGroupMemberInfo info) {
        return getRoleModle(info.getUser());
    }

    @Override
    public String getSummary() {
        String content = "";
        TIMGroupTipsElem e = (TIMGroupTipsElem) message.getElement(0);
        StringBuilder names = new StringBuilder();
        String name;
        // The iterator is created before the switch but is only consumed by the Join and
        // ModifyMemberInfo cases.
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = e.getChangedGroupMemberInfo().entrySet().iterator();
        // Invalid, and any tips type not listed, leaves content as "".
        switch (e.getTipsType()) {
            case Invalid:
                break;
            case Kick:
                // Only the first kicked user is named, even when several are kicked; an empty user
                // list would throw IndexOutOfBoundsException.
                name = e.getUserList().get(0);
                content = name + SDKConfig.mContext.getString(R.string.summary_group_mem_kick);
                break;
            case Quit:
                name = e.getOpUser();
                content = name + SDKConfig.mContext.getString(R.string.summary_group_mem_quit);
                break;
            case SetAdmin:
                content = SDKConfig.mContext.getString(R.string.summary_group_admin_change);
                break;
            case CancelAdmin:
                content = SDKConfig.mContext.getString(R.string.summary_group_admin_change);
                break;
            case Join:
                // Each name is followed by a space, so members A and B give "A B " followed by the
                // suffix string.
                while (iter.hasNext()) {
                    names.append(getName(iter.next().getValue())).append(" ");
                }
                content = names + SDKConfig.mContext.getString(R.string.summary_group_mem_add);
                break;
            case ModifyGroupInfo:
                content = SDKConfig.mContext.getString(R.string.summary_group_info_change);
                break;
            case ModifyMemberInfo:
                while (iter.hasNext()) {
                    names.append(getName(iter.next().getValue())).append(" ");
                }
                content = names + SDKConfig.mContext.getString(R.string.summary_group_mem_modify);
                break;
        }
        return content;
    }

    @Override
    public void save() {

    }
}

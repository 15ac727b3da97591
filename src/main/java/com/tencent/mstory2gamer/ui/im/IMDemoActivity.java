package com.tencent.mstory2gamer.ui.im;

import com.tencent.TIMConversationType;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.mstory2gamer.ui.index.fragment.friend.FriendChatFragment;

/**
 * The IM page on its own: the recent conversations; a tap on a one-to-one row opens that chat.
 */
public class IMDemoActivity extends BaseGameFragmentActivity {

    @Override
    public int getLayout_id() {
        return R.layout.activity_im_demo;
    }

    @Override
    protected void initView() {
        initTopTitle("消息");
        addFragmentContent(FriendChatFragment.newInstance("", ""), R.id.mFrameLayout);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFragmentInteraction(Object data, int command) {
        super.onFragmentInteraction(data, command);
        if (command == 12) {
            goChatActivity((RoleModel) data, TIMConversationType.C2C);
        }
    }
}

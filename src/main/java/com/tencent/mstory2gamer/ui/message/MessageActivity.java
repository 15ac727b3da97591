/*
 * Hosts the friend-request list. It places a MsgNewFriendFragment into the frame layout and
 * receives that fragment's events through onFragmentInteraction. A type-0 event carrying a
 * MessageModel is turned into navigation to the system message detail screen.
 */
package com.tencent.mstory2gamer.ui.message;

import android.os.Bundle;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MessageModel;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.sdk.base.ui.BaseFragment;

public class MessageActivity extends BaseGameFragmentActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * Event type that fragments pass to onFragmentInteraction to open a message detail.
     * MsgAppSysFragment sends the literal 0, so the two values must stay equal.
     */
    public static final int ACTION_MSG_DETAIL = 0;

    @Override
    protected void initView() {
        initTopTitle("好友申请");
    }

    @Override
    protected void initData() {
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_message;
    }

    @Override
    public void onFragmentInteraction(Object object, int type) {
        switch (type) {
            case ACTION_MSG_DETAIL:
                // The cast assumes the sender passed a MessageModel for this type, and any other
                // object throws ClassCastException. Other type values match no case and are
                // ignored.
                goMsgSysDetailActivity((MessageModel) object);
                break;
        }
    }

    protected void initFragment() {
        MsgNewFriendFragment mFragment = MsgNewFriendFragment.newInstance();

        addFragmentContent(mFragment, R.id.mFrameLayout);
    }
}

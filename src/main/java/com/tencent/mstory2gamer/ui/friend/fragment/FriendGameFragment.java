/*
 * A friend-list tab that builds a FriendListAdapter from the base class's context and initial
 * data, reports type 2 and a fixed title. A click on a role is handed to the listener only when
 * that role allows chat. Otherwise the user sees a centered toast instead.
 */
package com.tencent.mstory2gamer.ui.friend.fragment;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.FriendListAdapter;

public class FriendGameFragment extends BaseFriendFragment {

    public FriendGameFragment() {}

    public static FriendGameFragment newInstance(String param1, String param2) {
        FriendGameFragment fragment = new FriendGameFragment();
        return fragment;
    }

    @Override
    protected BaseGameAdapter getAdapter() {
        // Storing the adapter in the inherited mAdapter field as well as returning it lets the
        // base class and this subclass work on the same instance.
        mAdapter = new FriendListAdapter(mContext, mInitData);
        return mAdapter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return "游戏";
    }

    @Override
    protected void handleItemClick(Object item) {
        // The cast assumes every item in this list is a RoleModel; any other type throws
        // ClassCastException.
        RoleModel role = (RoleModel)item;
        // Only roles flagged gameCanChat reach the listener, with the same code 12 that the app
        // tab uses.
        if (role.gameCanChat) {
            mListener.onFragmentInteraction(role, 12);
        }else {
            Toast toast = Toast.makeText(mContext, "    对方版本过低\n无法使用聊天功能", Toast.LENGTH_LONG);
            // Centering the toast puts the long two-line message in the middle of the screen
            // rather than at the default position.
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }

    }

    @Override
    protected int getType() {
        return 2;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}

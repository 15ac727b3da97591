/*
 * Hosts the community friends list fragment and turns the fragment's events into navigation:
 * chats, profiles, search, a friend's posts, a binding web page or closing the screen. The title
 * text and its icon both open the same web page, and the right icon opens friend search.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.mstory2gamer.ui.friend.fragment.FriendGameFragment;
import com.tencent.mstory2gamer.ui.friend.fragment.FrientAppFragment;
import com.tencent.sdk.base.ui.BaseFragment;
import com.tencent.sdk.utils.BeanUtils;

public class FriendActivity extends BaseGameFragmentActivity implements BaseFragment.OnFragmentInteractionListener {

    /**
     * Fragment tags; onCreate looks up TAB_APP to reuse a fragment the manager already holds.
     */
    public static final String TAB_GAME = "tab_game";
    public static final String TAB_APP = "tab_app";


    /**
     * Tab labels; TAB_NAV_APP is shown as the screen title.
     */
    public static final String TAB_NAV_GAME = "游戏好友";

    public static final String TAB_NAV_APP = "社区好友";


    private TextView mTvTitle_nav;

    private LinearLayout mLinearLayout;
    private int currentType = 1;

    //社区
    private FrientAppFragment mFriendAppFragment;
    private FriendGameFragment mFriendGameFragment;


    @Override
    public int getLayout_id() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTopTitle(TAB_NAV_APP);
        // The title icon is made visible here and, like the title text, opens the friend web page.
        mIv_title.setVisibility(View.VISIBLE);
        mTv_right.setVisibility(View.GONE);
        mIv_right.setVisibility(View.VISIBLE);
        mIv_right.setImageResource(R.mipmap.icon_search);
        mLinearLayout = (LinearLayout) getView(R.id.layout_nav);
        mTvTitle_nav = (TextView) getView(R.id.mTvTitle_nav);
        mTv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("https://community.example/app/data/friend.shtml");
            }
        });
        mIv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("https://community.example/app/data/friend.shtml");
            }
        });
    }


    /**
     * doType codes handled in onFragmentInteraction, alongside the bare codes 7, 8, 12 and 13.
     */
    public static final int NEWFRIEND_DO = 10;
    public static final int FINISH_DO = 20;
    public static final int BINDING_DO = 30;

    @Override
    public void onFragmentInteraction(Object event, int doType) {
        // doType 12 opens a chat with the RoleModel in event and is skipped when event is empty.
        // doType 13 opens that role's profile. NEWFRIEND_DO does nothing.
        if (12 == doType) {
            if (BeanUtils.isNotEmpty(event))
                goChatActivity((RoleModel) event, TIMConversationType.C2C);
        } else if (NEWFRIEND_DO == doType) {
            //新的好友
        } else if (FINISH_DO == doType) {
            // FINISH_DO closes this screen; BINDING_DO opens the binding web page with the extra
            // argument 2.
            finish();
        } else if (BINDING_DO == doType) {
            goWebViewActivity("http://community.example/app/select-brk.shtml", 2);
        } else if (13 == doType){
            goOtherInfoIndexActivity((RoleModel) event);
        } else if (7 == doType) {
            // 7 opens friend search, as the right icon does; 8 expects event to be a String and
            // passes it to the friend dynamic screen.
            goSearchFriendActivity();
        } else if (8 == doType) {
            goFriendDynamicActivity((String) event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the fragment found under TAB_APP and creates a new one only when none is found.
        mFriendAppFragment = (FrientAppFragment) mFragmentManager.findFragmentByTag(TAB_APP);
        if(mFriendAppFragment == null) {
            mFriendAppFragment = FrientAppFragment.newInstance("", "");
        }
        // The fragment is added into mFrameLayout in both cases, so a reused fragment is attached
        // through the same call.
        addFragmentContent(mFriendAppFragment, R.id.mFrameLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRightIvClick() {
        super.onRightIvClick();
        goSearchFriendActivity();
    }

    @Override
    protected void onRightTvClick() {
        super.onRightTvClick();
    }



}

package com.tencent.mstory2gamer.ui.index.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.FriendTabAdapter;
import com.tencent.mstory2gamer.ui.friend.fragment.FriendGameFragment;
import com.tencent.mstory2gamer.ui.friend.fragment.FrientAppFragment;
import com.tencent.mstory2gamer.ui.index.CreateChatRoomActivity;
import com.tencent.mstory2gamer.ui.index.fragment.friend.ChatRoomFragment;
import com.tencent.mstory2gamer.ui.index.fragment.friend.ChatRooms;
import com.tencent.mstory2gamer.ui.index.fragment.friend.FriendChatFragment;
import com.tencent.mstory2gamer.utils.MtaUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts four child tabs. Their positions come from the order in initFragment, and both the static
 * index and the tab listener rely on that order.
 */
public class FriendFragment extends BaseGameFragment {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FriendTabAdapter mFriendTabAdapter;
    private List<BaseGameFragment> mFragmentList = new ArrayList<>();
    private ImageView addChatRoom;

    private ImageView mIvPoint;//未读消息提示红点
    /**
     * Tab to open when the view is next built, or -1 for none. It is static, so it is shared by
     * every instance and survives until initData consumes it.
     */
    private static int index = -1;
    private RelativeLayout layout_msg;
    private FriendGameFragment friendGameFragment;
    private FrientAppFragment frientAppFragment;


    public FriendFragment() {
    }

    /**
     * A non-empty param1 is parsed as the tab index and a non-numeric value throws
     * NumberFormatException. param2 is not read.
     */
    public static FriendFragment newInstance(String param1, String param2) {
        if (StringUtils.isNotEmpty(param1))
            index = Integer.parseInt(param1);
        FriendFragment fragment = new FriendFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        initFragment();
        layout_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(0, 9);
            }
        });
        mFriendTabAdapter = new FriendTabAdapter(mContext, getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFriendTabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The limit equals the page count, so all four children stay alive and friendGameFragment
        // stays the instance the pager shows.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Custom tab views are set after setupWithViewPager because that call rebuilds the tabs
        // from the adapter.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(mFriendTabAdapter.getTabView(i));
        }
        // The pending index is applied once, then reset. The tab listener is attached only below,
        // so this selection triggers no findGameData. For tab 1 the game fragment is instead told
        // to load its data on resume.
        if (index >= 0) {
            mViewPager.setCurrentItem(index);
            if (index == 1) {
                friendGameFragment.setResumeGameData(true);
            }
            index = -1;
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.mTvTitle)).setTextColor(Color.parseColor("#4a52cc"));
                VLog.e(TAG, "onTabSelected");
                mViewPager.setCurrentItem(tab.getPosition());
                // The positions follow initFragment: 0 ChatRoomFragment, 1 FriendGameFragment, 2
                // FrientAppFragment, 3 FriendChatFragment.
                if (tab.getPosition() == 0) {
                    MtaUtil.clickRecord(getActivity(), "f_chat");
                } else if (tab.getPosition() == 1) {
                    MtaUtil.clickRecord(getActivity(), "f_game");
                    if (friendGameFragment != null) {
                        friendGameFragment.findGameData();
                    }
                } else if (tab.getPosition() == 2) {
                    MtaUtil.clickRecord(getActivity(), "f_community");
                } else if (tab.getPosition() == 3) {
                    MtaUtil.clickRecord(getActivity(), "f_xiaoxi");
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                VLog.e(TAG, "onTabUnselected");
                ((TextView) tab.getCustomView().findViewById(R.id.mTvTitle)).setTextColor(Color.parseColor("#222222"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.mTvTitle)).setTextColor(Color.parseColor("#4a52cc"));
                VLog.e(TAG, "onTabReselected");
                if (tab.getPosition() == 0) {
                    MtaUtil.clickRecord(getActivity(), "f_chat");
                } else if (tab.getPosition() == 1) {
                    MtaUtil.clickRecord(getActivity(), "f_game");
                    if (friendGameFragment != null) {
                        friendGameFragment.findGameData();
                    }
                } else if (tab.getPosition() == 2) {
                    MtaUtil.clickRecord(getActivity(), "f_community");
                } else if (tab.getPosition() == 3) {
                    MtaUtil.clickRecord(getActivity(), "f_xiaoxi");
                }
            }
        });

        // The create-chat button is shown only when ChatRooms allows it, checked once per view
        // creation.
        addChatRoom.setVisibility(ChatRooms.getInstance().showCreateChat() ? View.VISIBLE : View.GONE);

        addChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CreateChatRoomActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * The insertion order here defines the tab positions.
     */
    protected void initFragment() {
        if (!mFragmentList.isEmpty()) {
            return;
        }
        mFragmentList.add(ChatRoomFragment.newInstance("", ""));
        friendGameFragment = FriendGameFragment.newInstance("", "");
        mFragmentList.add(friendGameFragment);
        frientAppFragment = FrientAppFragment.newInstance("", "");
        mFragmentList.add(frientAppFragment);
        mFragmentList.add(FriendChatFragment.newInstance("", ""));
    }

    @Override
    protected void initView(String user) {
        initTopTitle("互动");
        mIv_left.setVisibility(View.GONE);
        mTabLayout = (TabLayout) getView(R.id.mTabLayout);
        mViewPager = (ViewPager) getView(R.id.mViewPager);
        mIvPoint = (ImageView) getView(R.id.mIvPoint);
        layout_msg = (RelativeLayout) getView(R.id.layout_msg);
        addChatRoom = (ImageView) getView(R.id.ic_add_chat_room);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_guide, container, false);
        // initView must run first, because initData uses the views it looks up.
        initView("");
        initData();
        return mRootView;
    }

    @Override
    protected void onRightIvClick() {
        super.onRightIvClick();
        mListener.onFragmentInteraction(0, 9);
    }

    @Override
    public String getFragmentTag() {
        return "fragment_friend";
    }

    /**
     * A positive count shows the dot, and zero or negative hides it. Calls before the view exists
     * are ignored.
     */
    public void refreshRedPoint(int contNum) {
        if (contNum > 0) {
            if (mIvPoint != null) {
                mIvPoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPoint != null) {
                mIvPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This needs the view to exist, because mViewPager is used directly. Empty input does nothing,
     * a negative number selects nothing, and non-numeric input throws NumberFormatException.
     */
    public void setFragmentByIndex(String index) {
        if (StringUtils.isNotEmpty(index)) {
            FriendFragment.index = Integer.parseInt(index);
            if (FriendFragment.index >= 0) {
                mViewPager.setCurrentItem(FriendFragment.index);
                FriendFragment.index = -1;
            }
        }
    }

}

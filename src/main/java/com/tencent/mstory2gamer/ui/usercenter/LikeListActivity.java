/*
 * Hosts two tabs in a ViewPager linked to a TabLayout: one LikeMeFragment and one MeLikeFragment.
 * Fragment callbacks arrive in onFragmentInteraction, where ACTION_MSG_OTHER opens the profile of
 * the role in the given LikeModel.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.BaseGameFragmentActivity;
import com.tencent.mstory2gamer.ui.adapter.FriendTabAdapter;
import com.tencent.mstory2gamer.ui.usercenter.fragment.LikeMeFragment;
import com.tencent.mstory2gamer.ui.usercenter.fragment.MeLikeFragment;
import com.tencent.sdk.base.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LikeListActivity extends BaseGameFragmentActivity implements BaseFragment.OnFragmentInteractionListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FriendTabAdapter mAdapter;
    private List<BaseGameFragment> mFragmentList = new ArrayList<>();


    /**
     * The action code that onFragmentInteraction answers by opening another user's profile.
     */
    public static final int ACTION_MSG_OTHER = 1;
    @Override
    public int getLayout_id() {
        return R.layout.activity_like_list;
    }

    @Override
    protected void initData() {
        // Fragments must be added before the adapter is created from mFragmentList. List order
        // sets tab order: LikeMe at 0 and MeLike at 1.
        initFragment();
        mAdapter = new FriendTabAdapter(this, mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    protected void initFragment(){
        mFragmentList.add(LikeMeFragment.newInstance());
        mFragmentList.add(MeLikeFragment.newInstance());
    }

    @Override
    protected void initView() {
        initTopTitle("消息");
        mTabLayout = (TabLayout) getView(R.id.mTabLayout);
        mViewPager = (ViewPager) getView(R.id.mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onFragmentInteraction(Object model,int action) {
        // For this action the model must be a LikeModel, or the cast throws ClassCastException.
        // Any other action value is ignored.
        switch (action) {
            case ACTION_MSG_OTHER: {
                goOtherInfoIndexActivity(((LikeModel)model).mRoleModel);
            }
            break;
        }
    }
}

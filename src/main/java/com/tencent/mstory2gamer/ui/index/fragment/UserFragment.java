/*
 * Shows one role's profile as a two-page ViewPager: page 0 is a GameHomeFragment and page 1 a
 * MeCommunityFragment, both built from the RoleModel passed in. newInstance puts the role and a
 * back-arrow flag into the arguments, onCreate reads them back, and onCreateView inflates the
 * layout and then runs initView before initData. initView and initData both read mRoleModel, so
 * arguments carrying a role are a precondition. Each page change sets the title image and records
 * analytics, and a change to page 0 also tells the game fragment to select its tab. The settings
 * icon and back arrow pass action codes to mListener.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.MeTabAdapter;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.GameHomeFragment;
import com.tencent.mstory2gamer.utils.MtaUtil;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseGameFragment {
    /**
     * Serves mFragmentList through the child fragment manager, so the pages belong to this
     * fragment.
     */
    private MeTabAdapter mMeTabAdapter;

    private ImageView mIvSetting;
    /**
     * Kept so that page 0 can be called directly from initData and findDataByIndex; it stays null
     * until initFragment runs.
     */
    private GameHomeFragment gameHomeFragment;

    private RoleModel mRoleModel;
    /**
     * Order is fixed by initFragment: index 0 is the game page and index 1 the community page, and
     * the hard-coded positions and title images elsewhere rely on this.
     */
    public List<BaseGameFragment> mFragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private ImageView titleImage;
    private ImageView left_arrow_img;
    /**
     * Read from the "role_flag" argument, but it only decides the arrow when the role is the
     * user's own, because initView forces the arrow visible for other roles.
     */
    private boolean showBackImage = false;
    private ImageView mIvMsgAction;
    private View btnGame, btnComm;

    @Override
    public String getFragmentTag() {
        return "fragment_me";
    }

    @Override
    protected void initData() {
        // Must run before the adapter is built, since the adapter takes mFragmentList as it
        // stands.
        initFragment();
        mMeTabAdapter = new MeTabAdapter(mContext, getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mMeTabAdapter);

        // type_friend 2 opens the game tab, anything else the community tab
        int positon = mRoleModel.type_friend == 2 ? 0 : 1;
        // The page listener is only added further down, so this first selection fires no
        // onPageSelected, and the analytics record and title image for the start page are set by
        // hand here. For example, type_friend 2 gives position 0, the game title image, a
        // "my_games" record and setResumeData(true).
        mViewPager.setCurrentItem(positon);
        recordTabClick(positon);
        titleImage.setBackgroundResource(mRoleModel.type_friend == 2 ? R.mipmap.tab_me_game_on : R.mipmap.tab_me_community_on);
        if (gameHomeFragment != null && mRoleModel.type_friend == 2) {
            gameHomeFragment.setResumeData(true);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Runs for swipes and for the tab buttons alike, so analytics are recorded here
                // and not in the button handlers.
                titleImage.setBackgroundResource(arg0 == 0 ? R.mipmap.tab_me_game_on : R.mipmap.tab_me_community_on);
                recordTabClick(arg0);
                findDataByIndex(arg0);
            }
        });

        // Only switches the page; if the page actually changes, the listener above records it, and
        // the title image is set here as well so it also updates when the page is already showing.
        btnGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                titleImage.setBackgroundResource(R.mipmap.tab_me_game_on);
            }
        });

        btnComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
                titleImage.setBackgroundResource(R.mipmap.tab_me_community_on);
            }
        });

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes action code 5 to the host; with no listener the tap does nothing.
                    mListener.onFragmentInteraction(0, 5);
                }
            }
        });
    }

    protected void initFragment() {
        // Keeps the pages from being added twice when the view is rebuilt on the same fragment
        // instance; gameHomeFragment then keeps pointing at the first game page.
        if (!mFragmentList.isEmpty()) {
            return;
        }
        mFragmentList.add(gameHomeFragment = GameHomeFragment.newInstance(mRoleModel));
        mFragmentList.add(MeCommunityFragment.newInstance(mRoleModel));
    }

    @Override
    protected void initView(String titleString) {
        mViewPager = (ViewPager) getView(R.id.mViewPager);
        mIvSetting = (ImageView) getView(R.id.mIvSetting);
        titleImage = (ImageView) getView(R.id.title_image);
        left_arrow_img = (ImageView) getView(R.id.left_arrow_img);
        mIvMsgAction = (ImageView) getView(R.id.mIvMsgAction);
        btnGame = getView(R.id.btn_game);
        btnComm = getView(R.id.btn_comm);
        // The flag sets the arrow first, and for someone else's role the arrow is then shown
        // regardless and the settings icon hidden.
        left_arrow_img.setVisibility(showBackImage ? View.VISIBLE : View.GONE);
        if (mRoleModel.isMe) {
            mIvSetting.setVisibility(View.VISIBLE);
        } else {
            left_arrow_img.setVisibility(View.VISIBLE);
            mIvSetting.setVisibility(View.GONE);
        }
        left_arrow_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes action code 16 to the host when the back arrow is tapped.
                    mListener.onFragmentInteraction(0, 16);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRoleModel stays null, and initView fails on its first read of isMe.
        if (getArguments() != null) {
            mRoleModel = (RoleModel) getArguments().getSerializable("role_key");
            showBackImage = getArguments().getBoolean("role_flag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_user, container, false);
        // initView comes first because initData uses the views it looks up.
        initView("");
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Position 0 is the game page and 1 the community page; if the page changes, the listener
     * updates the title and records the click.
     */
    public void showFragment(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Puts the role and the back-arrow flag into the arguments, where onCreate reads them.
     */
    public static UserFragment newInstance(RoleModel model, boolean showBack) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putSerializable("role_key", model);
        args.putBoolean("role_flag", showBack);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Negative positions are ignored. Pages 0 and 1 each send an MTA click and a tlog entry tagged
     * with the current user's id, position 2 sends only an MTA click, and any other value records
     * nothing.
     */
    private void recordTabClick(int arg0) {
        if (arg0 < 0) {
            return;
        }

        switch (arg0) {
            case 0:
                mtaClickRecord("my_games");// 游戏
                QQGameInfoHelper.tlog(new TLogModel("GameInformation", null, UserModel.getInstance().id));
                break;
            case 1:
                mtaClickRecord("my_community");// 社区
                QQGameInfoHelper.tlog(new TLogModel("Community", null, UserModel.getInstance().id));
                break;
            case 2:
                MtaUtil.clickRecord(getActivity(), "my_ly");
                break;
            default:
                break;
        }

    }

    /**
     * Only the game page reacts, by selecting its game tab each time it is shown.
     */
    private void findDataByIndex(int index) {
        if (gameHomeFragment != null && index == 0) {
            gameHomeFragment.selectGameTab();
        }
    }
}

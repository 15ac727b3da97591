/*
 * Shows the home "hot" screen: a cycling ad banner above a tab strip that pages through six child
 * fragments, plus an avatar button and a corner gift icon. onCreate builds the IndexPresenter.
 * onCreateView then binds views (initView), wires the banner and tabs (initData), requests banner
 * news (fetchBanner) and runs the daily popup check (checkPop), in that order, since each step
 * uses fields the one before it set. The presenter answers through onSuccessNews, which refills
 * the ad list that BannerAdapter shares by reference. FetchBanner events posted on EventBus
 * between onStart and onStop trigger a fresh banner request.
 */
package com.tencent.mstory2gamer.ui.index.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.NewsModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;
import com.tencent.mstory2gamer.presenter.index.IndexContract;
import com.tencent.mstory2gamer.presenter.index.IndexPresenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.BannerAdapter;
import com.tencent.mstory2gamer.ui.adapter.FriendTabAdapter;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.entity.FetchBanner;
import com.tencent.mstory2gamer.ui.index.fragment.hot.LiveBroadcastFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.MTFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.NewsFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.OfficialFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.RaidersFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.VideoFragment;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.cycleview.CustomPageIndicator;
import com.tencent.mstory2gamer.ui.view.cycleview.CycleViewPager;
import com.tencent.mstory2gamer.ui.view.dialog.HotPopDialog;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the ViewHotIndex view, so IndexPresenter's news and version callbacks land here on this
 * fragment.
 */
public class HotIndexFragment extends BaseGameFragment implements IndexContract.ViewHotIndex {

    private static final String TAG = "HotIndexFragment";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CircleImageView mIvUserPhoto;
    private ImageView mIvRight;

    private IndexPresenter mIndexPresenter;
    private IndexContract.Presenter mPresenter;
    /**
     * Position i in this list is tab i and pager page i, so the add order in initFragment fixes
     * the tab order.
     */
    private List<BaseGameFragment> mFragmentList = new ArrayList<>();
    private FriendTabAdapter mHotTabAdapter;

    private CycleViewPager mbannerViewPager;
    private CustomPageIndicator mPageIndicator;
    private BannerAdapter mBannerAdapter;
    /**
     * Passed by reference into BannerAdapter, so onSuccessNews mutates this same list in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<AdvertisingModel> mAdvertisingModels = new ArrayList<>();

    /**
     * Assigned in onAttach by casting the host context, so hosting this fragment in any other
     * activity type throws ClassCastException there.
     */
    public TabhostActivity mTabhostActivity;

    public HotIndexFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initData() {
        // initFragment must fill mFragmentList before the FriendTabAdapter below is built from it.
        initAds();
        initFragment();
        mHotTabAdapter = new FriendTabAdapter(mContext, getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mHotTabAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // One custom tab view per page, taken from the adapter. The selection listener later
        // recolours the mTvTitle text inside these views.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(mHotTabAdapter.getTabView(i));
        }

        // This listener moves the pager itself (it redirects 美图 and 直播 to page 0), in place of the pager's own.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.mTvTitle)).setTextColor(Color.parseColor("#4a52cc"));
                VLog.e(TAG, "onTabSelected");
                // Tab clicks drive the pager here. goOtherActivity, called next, can then override
                // this page.
                mViewPager.setCurrentItem(tab.getPosition());
                recordTabClick(tab.getText().toString());
                // For example, tapping 美图 at position 3 first moves the pager to page 3.
                // goOtherActivity then moves it back to 0 and opens the album wall. Through the
                // setupWithViewPager link, the first tab becomes selected again.
                goOtherActivity(tab.getText().toString());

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
                recordTabClick(tab.getText().toString());
                // Casts the child at the tab's index, so every fragment added in initFragment must
                // implement IndexContract.ViewNews or a reselect throws ClassCastException.
                if (mFragmentList != null)
                    ((IndexContract.ViewNews) mFragmentList.get(tab.getPosition())).goTopAndRefresh();
            }
        });

        mIvUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtaClickRecord("hot_user_icon");
                mListener.onFragmentInteraction(0, 1);
            }
        });

        // Only a logged-in user's icon is loaded here; onResume reloads it or falls back to the
        // default icon on each return.
        if (UserModel.getInstance().isLogin) {
            VImageLoader.displayImage(UserModel.getInstance().icon, mIvUserPhoto);
        }
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebViewActivity("http://game.example/cp/a20180330newshb/m.htm");
            }
        });
    }

    /**
     * The 直播 and 美图 titles do not stay as pager content: each resets the pager to page 0 and
     * launches a separate screen, a web page or AlbumWallActivity. Any other title, or an empty
     * one, leaves the pager where onTabSelected put it.
     */
    private void goOtherActivity(String title) {
        if (StringUtils.isNotEmpty(title)) {
            switch (title) {
                case "直播":
                    mViewPager.setCurrentItem(0);
                    goWebViewActivity("http://game.example/app/news/zhibo.shtml", false);
                    break;
                case "美图":
                    mViewPager.setCurrentItem(0);
                    Intent intent = new Intent(mContext, AlbumWallActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a tab title to its click-analytics key. Titles with no case here, such as 直播, record
     * nothing.
     */
    private void recordTabClick(String title) {
        if (StringUtils.isNotEmpty(title)) {
            switch (title) {
                case "最新":
                    mtaClickRecord("hot_new");
                    break;
                case "攻略":
                    mtaClickRecord("hot_strategy");
                    break;
                case "官方":
                    mtaClickRecord("hot_official");
                    break;
                case "活动":
                    mtaClickRecord("hot_event");
                    break;
                case "视频":
                    mtaClickRecord("hot_video");
                    break;
                case "美图":
                    mtaClickRecord("hot_pic");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each child gets two empty-string arguments. Positions run 0 for NewsFragment through 5 for
     * LiveBroadcastFragment.
     */
    protected void initFragment() {
        mFragmentList.add(NewsFragment.newInstance("", ""));
        mFragmentList.add(OfficialFragment.newInstance("", ""));
        mFragmentList.add(RaidersFragment.newInstance("", ""));
        mFragmentList.add(MTFragment.newInstance("", ""));
        mFragmentList.add(VideoFragment.newInstance("", ""));
        mFragmentList.add(LiveBroadcastFragment.newInstance("", ""));
    }

    /**
     * The corner icon is chosen once, when the view is created, from GameFootballManager's state
     * at that moment.
     */
    @Override
    protected void initView(String user) {
        mTabLayout = (TabLayout) getView(R.id.mTabLayout);
        mViewPager = (ViewPager) getView(R.id.mViewPager);
        mIvUserPhoto = (CircleImageView) getView(R.id.mIvUserPhoto);
        mbannerViewPager = (CycleViewPager) getView(R.id.advert_viewpager);
        mPageIndicator = (CustomPageIndicator) getView(R.id.advert_page_indicator);
        mIvRight = (ImageView) getView(R.id.mIvRight);
        if (GameFootballManager.getInstance().ballGameOpen()) {
            mIvRight.setImageResource(R.mipmap.ic_ball_gift);
        } else {
            mIvRight.setImageResource(R.mipmap.ic_red_money);
        }
    }

    /**
     * The adapter is created only when absent, so a recreated view rebinds the same adapter and
     * the same mAdvertisingModels list.
     */
    private void initAds() {
        mPageIndicator.setPageSelectedIndex(0);
        if (mBannerAdapter == null) {
            mBannerAdapter = new BannerAdapter(mAdvertisingModels, mContext, true);
        }
        mbannerViewPager.setAdapter(mBannerAdapter);
        mbannerViewPager.setCycleMoveEnabled(true);
        mBannerAdapter.setGoCallBack(new BannerAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object object) {
                mtaClickRecord("hot_top_ad");
                AdvertisingModel model = (AdvertisingModel) object;
                Intent intent = new Intent();
                // Targets the article screen by explicit package and class name strings rather
                // than a class reference.
                intent.setComponent(new ComponentName("com.tencent.mstory2gamer",
                        "com.tencent.mstory2gamer.ui.article.ArticleActivity"));
                // Commenting is enabled only when the ad allows it and also carries a non-empty
                // article id.
                intent.putExtra("key_can_comment", model.canComment && StringUtils.isNotEmpty(model.aticleId));
                intent.putExtra("key_news_title", model.title);
                intent.putExtra("key_article_id", model.aticleId);
                intent.putExtra("key_url", model.link_url);
                startActivity(intent);
            }
        });
        mbannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cycling pager reports ever-growing positions, so the remainder maps them
                // onto the indicator. For example, with 5 ads, position 7 lights dot 2.
                mPageIndicator.setPageSelectedIndex(position % mPageIndicator.getPageCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only receives FetchBanner events while registered, which is between onStart and onStop.
     */
    @Subscribe
    public void bannber(FetchBanner fetchBanner) {
        fetchBanner();
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mTabhostActivity = (TabhostActivity) context;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed for the host to handle.
        return false;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that mIndexPresenter exists before onCreateView calls fetchBanner.
        mIndexPresenter = new IndexPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_activity, container, false);
        initView("");
        initData();
        // Banner data arrives asynchronously in onSuccessNews or getError. Until then the banner
        // shows whatever mAdvertisingModels already holds.
        fetchBanner();
        checkPop();
        return mRootView;
    }

    /**
     * Logged-out users go to login and never see the popup. Otherwise the popup shows when no time
     * is stored (0 or less) or when the stored time is not today. For example, a time saved
     * yesterday opens it again, while one saved this morning does not.
     */
    private void checkPop() {
        boolean isLogin = UserModel.getInstance().isLogin;
        if (!isLogin) {
            goLoginActivity();
        } else {
            Long time = SDKConfig.getLong("KEY_HOT_POP_TIME");
            if (time > 0) {
                if (!DateUtils.isToday(time)) {
                    popDialog();
                }
            } else {
                popDialog();
            }
        }
    }

    private void popDialog() {
        // The popup depends on a matching area from GameDataModel. With no match nothing is shown
        // and the stored time is left unchanged, so the check repeats on the next view creation.
        GameAreaModel previousdArea = GameDataModel.getInstance().findChatVideo("redianpop");
        if (previousdArea != null) {
            // Saving the time before showing the popup is what limits it to once per day, even if
            // the dialog is then dismissed.
            SDKConfig.setSPValue("KEY_HOT_POP_TIME", System.currentTimeMillis());
            HotPopDialog
                    hotPopDialog = new HotPopDialog(getActivity(), previousdArea.getId(), new Closure<String>() {
                @Override
                public void execute(String o) {
                    // The area's name is used as the web address opened when the dialog's callback
                    // fires.
                    goWebViewActivity(previousdArea.getName());
                }
            });
            hotPopDialog.show();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops the banner's auto-scroll while the fragment is hidden and restarts it when shown.
        // onResume also restarts it.
        if (hidden) {
            mbannerViewPager.stopAnimation();
        } else {
            mbannerViewPager.startAnimation();
        }
    }

    private void fetchBanner() {
        // Requests news through the presenter with the arguments "10" and an empty string. The
        // reply arrives in onSuccessNews or getError.
        mIndexPresenter.news("10", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        mbannerViewPager.startAnimation();
        if (UserModel.getInstance().isLogin) {
            VImageLoader.displayImage(UserModel.getInstance().icon, mIvUserPhoto);
        } else {
            mIvUserPhoto.setImageResource(R.mipmap.default_icon);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the bannber subscriber is only
        // active while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public String getFragmentTag() {
        return "fragment_index";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSuccessNews(NewsResult newsResult) {
        // Rebuilds the banner from scratch. Data that is null or empty leaves the list empty and
        // the indicator count at 0.
        mAdvertisingModels.clear();
        mPageIndicator.setPageSelectedIndex(0);
        if (BeanUtils.isNotEmpty(newsResult.data)) {
            for (NewsModel item : newsResult.data) {
                AdvertisingModel model = new AdvertisingModel();
                model.title = item.title;
                model.link_url = item.link_url;
                // Comments are allowed only when iCmtType is exactly 1. Any other value disables
                // them.
                model.canComment = item.iCmtType == 1;
                model.aticleId = item.iCmtAticleId;
                PhotoModel photoModel = new PhotoModel();
                photoModel.url = item.cover_url;
                model.mPhotoModel = photoModel;
                mAdvertisingModels.add(model);
            }
        }
        // The indicator count is set only after the list is rebuilt, so it always equals the
        // number of ads the adapter will show.
        mPageIndicator.setPageCount(mAdvertisingModels.size());
        mBannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessVersionCheck(VersionResult versionResult) {

    }
}

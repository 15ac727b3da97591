/*
 * Sign-in screen that shows the user's points, vouchers, name, avatar and today's date, marks the
 * sign-in state from an intent flag, and links to the convert and lottery screens. onCreate builds
 * the presenter and asks it for ads; the result comes back through onSuccessAdv into
 * OnBannerSucceed, which pads short ad lists so the cycling banner has enough pages and then
 * builds or refreshes the banner adapter. The page indicator counts only the real ads, and each
 * selected page index is folded back into that range. The banner's animation starts on resume and
 * stops on pause, and points and vouchers are read again from the shared user model on each
 * resume.
 */
package com.tencent.mstory2gamer.ui.signed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.signed.SignedContract;
import com.tencent.mstory2gamer.presenter.signed.SignedPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BannerAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.cycleview.CustomPageIndicator;
import com.tencent.mstory2gamer.ui.view.cycleview.CycleViewPager;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到
 */
public class SignedActivity extends BaseGameActivity implements SignedContract.View {
    private TextView mTvScore;
    private TextView mTvLottery;
    private TextView mTvName;
    private CircleImageView mIv;
    private TextView mTvTime;
    private RelativeLayout layout_convert;
    private RelativeLayout layout_lottery;
    private RelativeLayout layout_signed;
    /**
     * Set from the "key_singed" intent extra; it only picks the sign-in area's background image.
     */
    private boolean succeed;
    private LinearLayout layout_tab;
    private SignedContract.Presenter mPresenter;

    private CycleViewPager mbannerViewPager;
    private BannerAdapter mbannerPagerAdapter;
    private CustomPageIndicator mPageIndicator;
    /**
     * advertList holds one inflated view per banner page; in this code its size is what is
     * counted, while the adapter is given advertListModel.
     */
    List<View> advertList = new ArrayList<>();
    List<AdvertisingModel> advertListModel = new ArrayList<>();
    /**
     * Keeps only the ads from the server, so padding can copy the real list while advertListModel
     * grows.
     */
    List<AdvertisingModel> real_advertListModel = new ArrayList<>();

    /**
     * If the result has no data, the lists are not cleared and data_count stays 0, so the banner
     * is stopped instead of refreshed.
     */
    private void OnBannerSucceed(AdvertisingResult result) {
        int data_count = 0;
        if (BeanUtils.isNotEmpty(result.data)) {
            advertListModel.clear();
            advertList.clear();
            advertListModel.addAll(result.data);

            real_advertListModel.clear();
            real_advertListModel.addAll(result.data);

            for (AdvertisingModel advertisingModel : advertListModel) {
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_advert_item, null);
                advertList.add(view);
            }
            // data_count records the real ad count before any padding, and the page indicator
            // later uses it.
            data_count = advertList.size();
        }

        boolean browse_advert_falge = false;
        // With two or three ads the real list is added once more, so 2 ads give 4 pages and 3 give
        // 6; more than three ads are left as they are.
        if (advertList.size() < 4 && advertList.size() > 1) {
            for (AdvertisingModel advertisingModel : real_advertListModel) {
                View view = View.inflate(this, R.layout.adapter_advert_item, null);
                advertList.add(view);
                advertListModel.add(advertisingModel);

            }
            browse_advert_falge = true;
        }
        // A single ad gets four extra copies built from its image url and link, giving 5 pages.
        if (advertList.size() == 1) {
            //只有一张图
            String url = advertListModel.get(0).mPhotoModel.url;
            for (int i = 0; i < 4; i++) {
                AdvertisingModel advertisingModel = new AdvertisingModel();
                PhotoModel mPhotoModel = new PhotoModel();
                mPhotoModel.url = url;
                advertisingModel.mPhotoModel = mPhotoModel;
                advertisingModel.link_url = advertListModel.get(0).link_url;
                View view = View.inflate(this, R.layout.adapter_advert_item, null);
                advertList.add(view);
                advertListModel.add(advertisingModel);

            }
            browse_advert_falge = true;
        }


        //刷新广告view
        if (data_count > 0) {
            // browse_advert_falge tells refreshBanner whether pages were padded, so the indicator
            // shows the real count and not the padded one.
            refreshBanner(browse_advert_falge, data_count);
        } else {
            mbannerViewPager.stopAnimation();
        }
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added; for example March gives 2 + 1 = 3, which shows
     * as 3月.
     */
    private String getTime() {
        return "今日 : " + Calendar.getInstance().get(Calendar.YEAR) + "年" + (Calendar.getInstance().get(Calendar.MONTH) + 1) +
                "月" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
    }

    private void initAvd() {
        mbannerViewPager = (CycleViewPager) findViewById(R.id.advert_viewpager);
        mPageIndicator = (CustomPageIndicator) findViewById(R.id.advert_page_indicator);
        mbannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Folds the page index into the real ad range; with 2 ads padded to 4 pages, page
                // 3 gives 3 % 2 = 1, the second dot, and with a single ad every page maps to dot
                // 0.
                mPageIndicator.setPageSelectedIndex(index % mPageIndicator.getPageCount());
            }
        });

        mbannerViewPager.setCycleMoveEnabled(true);
    }

    private void refreshBanner(boolean browse_advert_falge, int count) {
        if (null == mbannerPagerAdapter) {
            // The adapter keeps a reference to advertListModel, so later refreshes only need
            // notifyDataSetChanged after the list is refilled in place.
            mbannerPagerAdapter = new BannerAdapter(advertListModel, this, true);
            mbannerPagerAdapter.setGoCallBack(new BannerAdapter.OnGoCallBack() {
                @Override
                public void onGo(int position, Object object) {

                    AdvertisingModel mAdvertisingModel = (AdvertisingModel) object;
                    // A tapped banner page opens its ad's link_url in the web view.
                    goWebViewActivity(mAdvertisingModel.link_url, false, true);
                }
            });
            mbannerViewPager.setAdapter(mbannerPagerAdapter);
        } else {
            mbannerPagerAdapter.notifyDataSetChanged();
        }
        mbannerViewPager.setOffscreenPageLimit(1);
        // When padded, the indicator uses the real count; otherwise the page count equals
        // advertList.size().
        if (browse_advert_falge) {
            mPageIndicator.setPageCount(count);
        } else {
            mPageIndicator.setPageCount(advertList.size());
        }
        mPageIndicator.setPageSelectedIndex(0);
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_signed;
    }

    @Override
    protected void initData() {
        // Fills the header from the shared UserModel; onResume later sets the score and voucher
        // again, but not the name or avatar.
        mTvScore.setText(UserModel.getInstance().integral);
        mTvLottery.setText(UserModel.getInstance().voucher);
        mTvName.setText(UserModel.getInstance().nickName);
        VImageLoader.displayImage(UserModel.getInstance().icon, mIv);

    }

    @Override
    protected void initView() {
        initTopTitle("签到得积分");
        succeed = getIntent().getBooleanExtra("key_singed", false);
        layout_convert = getView(R.id.layout_convert);
        layout_lottery = getView(R.id.layout_lottery);
        layout_signed = getView(R.id.layout_signed);

        mTvScore = getView(R.id.mTvScore);
        mTvLottery = getView(R.id.mTvLottery);
        mTvName = getView(R.id.mTvName);
        mIv = getView(R.id.mIv);
        mTvTime = getView(R.id.mTvTime);
        layout_tab = getView(R.id.layout_tab);
        layout_tab.setVisibility(View.VISIBLE);
        // The background is the only thing that shows whether sign-in succeeded; the screen has no
        // other success state.
        if (succeed) {
            layout_signed.setBackgroundResource(R.mipmap.signed_success);
        } else {
            layout_signed.setBackgroundResource(R.mipmap.signed_waiting);
        }
        layout_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goConvertActivity();

            }
        });
        layout_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLotteryIndexActivity();
            }
        });
        mTvTime.setText(getTime());

        // initAvd must run here because onResume and onPause use mbannerViewPager without checking
        // it.
        initAvd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SignedPresenter(this);
        // mPresenter is only set in setPresenter, so this call depends on that having happened
        // during the SignedPresenter constructor.
        mPresenter.getAdv();
    }

    @Override
    public void onPause() {
        super.onPause();
        mbannerViewPager.stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mbannerViewPager.startAnimation();
        // Refreshes points and vouchers each time the screen returns to the foreground, so changes
        // made on other screens show up.
        mTvScore.setText(UserModel.getInstance().integral);
        mTvLottery.setText(UserModel.getInstance().voucher);
    }

    @Override
    public void onSuccessAdv(AdvertisingResult advertisingResult) {
        OnBannerSucceed(advertisingResult);
    }

    @Override
    public void setPresenter(SignedContract.Presenter presenter) {
        // Stores the presenter only after BeanUtils.checkNotNull has been applied to it.
        mPresenter = BeanUtils.checkNotNull(presenter);
    }
}

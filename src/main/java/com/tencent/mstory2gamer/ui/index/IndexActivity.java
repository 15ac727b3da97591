/*
 * Home screen showing the user's profile, a chosen character face, a cycling ad banner and a grid
 * of shortcuts that open in-app web pages or other screens. onCreate builds an IndexPresenter and
 * immediately requests user info, which is requested again on restart and on a new intent.
 * onSuccessUserInfo fills the header, copies the icon and nickname into the UserModel singleton
 * and redraws the face area. Ads are fetched on each resume while logged in and loaded into the
 * list behind the banner adapter. Most shortcuts check the login flag first and send a logged-out
 * user to login instead.
 */
package com.tencent.mstory2gamer.ui.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.index.IndexContract;
import com.tencent.mstory2gamer.presenter.index.IndexPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.IndexAdvAdapter;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.ui.view.cycleview.CustomPageIndicator;
import com.tencent.mstory2gamer.ui.view.cycleview.CycleViewPager;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseGameActivity implements View.OnClickListener, IndexContract.View {
    private TextView mNavNews, mNavHall, mNavActivity, mNavCommunity;
    /**
     * Assigned only in setPresenter. onCreate calls userInfo on it right after constructing
     * IndexPresenter, so setPresenter must have run by then.
     */
    private IndexContract.Presenter mPresenter;

    private CircleImageView mIvUserIcon;
    private ImageView mIvRoleIndex;
    private TextView mTvSign, mTvNickName, mTvFaceName, mTvLikeNumber;
    private TextView mTvFriend_001, mTvFriend_002, mTvFriend_003;
    private TextView mTvBgLottery_001, mTvBgLottery_002, mTvBgLottery_003, mTvBgLottery_004, mTvBgLottery_005, mTvBgLottery_006;
    private TextView mTvShop_001, mTvShop_002, mTvShop_003;
    private TextView mTabCenter;//个人中心
    private TextView mTvintegral;
    private LinearLayout layout_signed, layout_new_signed;
    Button mBtnSigned, mBtnCompetence, mBtnFriend, mBtnLottery;//签到，查询 好友，抽奖
    /**
     * The face currently shown. onRefreshFace writes it back to UserModel.mFacemodel, so both
     * point at the same object after each refresh.
     */
    private Facemodel mFacemodel;
    private IndexAdvAdapter mIndexAdvAdapter;
    /**
     * One list instance is used throughout. The adapter is built from it, and onSuccessAds clears
     * and refills this same instance before notifying the adapter.
     */
    private List<AdvertisingModel> mAdvertisingModels = new ArrayList<>();
    private CycleViewPager mbannerViewPager;
    private CustomPageIndicator mPageIndicator;
    private ImageView mIvGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IndexPresenter(this);
        mPresenter.userInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VLog.e(TAG, "onNewIntent()");
        // A new intent redraws the face from the UserModel copy at once and requests user info
        // again to refresh the rest of the header.
        mPresenter.userInfo();
        mFacemodel = UserModel.getInstance().mFacemodel;
        onRefreshFace();
    }

    @Override
    protected void initData() {
        mBtnSigned.setOnClickListener(this);
        mBtnLottery.setOnClickListener(this);
        mBtnFriend.setOnClickListener(this);
        mBtnCompetence.setOnClickListener(this);
        mTabCenter.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mIvRoleIndex.setOnClickListener(this);
        mIvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar or nickname acts only for a logged-out user, who is sent to
                // login. Taps by a logged-in user do nothing.
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                }
            }
        });
        mTvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                }
            }
        });
        initAds();
    }


    private void initAds() {
        // The adapter is created once and reused, so calling initAds again keeps the same adapter
        // and list.
        if (mIndexAdvAdapter == null) {
            mIndexAdvAdapter = new IndexAdvAdapter(this, mAdvertisingModels);
        }
        mbannerViewPager.setAdapter(mIndexAdvAdapter);
        mbannerViewPager.setCycleMoveEnabled(true);
        // Each banner item opens its link_url in the in-app web view.
        mIndexAdvAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object item) {
                AdvertisingModel model = (AdvertisingModel) item;
                goWebViewActivity(model.link_url);
            }
        });
        mbannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                VLog.e(TAG, "position=" + i);
                // The cycling pager can report positions past the ad count, so the position is
                // folded back. For example, with 3 ads, position 7 selects indicator 7 % 3 = 1.
                mPageIndicator.setPageSelectedIndex(i % mPageIndicator.getPageCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initView() {
        mBtnSigned = getView(R.id.btn_signed);
        mBtnCompetence = getView(R.id.btn_competence);
        mBtnFriend = getView(R.id.btn_friend);
        mBtnLottery = getView(R.id.btn_lottery);
        mTabCenter = getView(R.id.mTabCenter);
        mTvSign = getView(R.id.mTvSign);
        mTvNickName = getView(R.id.mTvNickName);
        mIvUserIcon = getView(R.id.mIvUserIcon);
        mTvintegral = getView(R.id.mTvintegral);
        layout_signed = getView(R.id.layout_signed);
        layout_new_signed = getView(R.id.layout_new_signed);
        // layout_new_signed triggers the same sign-in action as btn_signed in onClick.
        layout_new_signed.setOnClickListener(this);
        mbannerViewPager = getView(R.id.advert_viewpager);
        mPageIndicator = getView(R.id.advert_page_indicator);

        mNavNews = getView(R.id.mNavNews);
        mNavHall = getView(R.id.mNavHall);
        mNavActivity = getView(R.id.mNavActivity);
        mNavCommunity = getView(R.id.mNavCommunity);

        mIvRoleIndex = getView(R.id.mIvRoleIndex);
        mTvFaceName = getView(R.id.mTvFaceNam);
        mTvLikeNumber = getView(R.id.mTvLikeNumber);

        mTvBgLottery_001 = getView(R.id.mTvLottery_001);
        mTvBgLottery_002 = getView(R.id.mTvLottery_002);
        mTvBgLottery_003 = getView(R.id.mTvLottery_003);
        mTvBgLottery_004 = getView(R.id.mTvLottery_004);
        mTvBgLottery_005 = getView(R.id.mTvLottery_005);
        mTvBgLottery_006 = getView(R.id.mTvLottery_006);
        mTvBgLottery_001.setOnClickListener(this);
        mTvBgLottery_002.setOnClickListener(this);
        mTvBgLottery_003.setOnClickListener(this);
        mTvBgLottery_004.setOnClickListener(this);
        mTvBgLottery_005.setOnClickListener(this);
        mTvBgLottery_006.setOnClickListener(this);

        mTvFriend_001 = getView(R.id.mTvFriend_001);
        mTvFriend_002 = getView(R.id.mTvFriend_002);
        mTvFriend_003 = getView(R.id.mTvFriend_003);
        mTvFriend_001.setOnClickListener(this);
        mTvFriend_002.setOnClickListener(this);
        mTvFriend_003.setOnClickListener(this);

        mNavNews.setOnClickListener(this);
        mNavHall.setOnClickListener(this);
        mNavActivity.setOnClickListener(this);
        mNavCommunity.setOnClickListener(this);

        mTvShop_001 = getView(R.id.mTvShop_001);
        mTvShop_002 = getView(R.id.mTvShop_002);
        mTvShop_003 = getView(R.id.mTvShop_003);
        mTvShop_001.setOnClickListener(this);
        mTvShop_002.setOnClickListener(this);
        mTvShop_003.setOnClickListener(this);
        // The nickname and face name are each limited to one line and cut with an ellipsis. The
        // nickname is capped at 4 ems wide and the face name at 6.
        mTvNickName.setMaxLines(1);
        mTvNickName.setEllipsize(TextUtils.TruncateAt.END);
        mTvNickName.setMaxEms(4);
        mTvNickName.setHorizontallyScrolling(true);
        mTvFaceName.setMaxLines(1);
        mTvFaceName.setEllipsize(TextUtils.TruncateAt.END);
        mTvFaceName.setMaxEms(6);
        mTvFaceName.setHorizontallyScrolling(true);
        mIvGif = getView(R.id.mIvGif);
        mIvGif.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSuccessSigned(boolean isSuccess) {
        // Both a successful and a failed sign-in open the sign-in screen, which receives the flag.
        goSignedActivity(isSuccess);
    }

    @Override
    public void onSuccessFaceInfo() {

    }

    @Override
    public void onSuccessUserInfo(UserInfoResult userInfoResult) {
        // The header is filled from the returned model, but only the icon and nickname are copied
        // into the UserModel singleton. The integral is set only when non-empty, so an empty value
        // keeps the previous text.
        UserModel tModel = userInfoResult.mUserModel;
        VImageLoader.displayImage(tModel.icon, mIvUserIcon);
        mTvNickName.setText(tModel.nickName);
        mTvSign.setText(tModel.signature);
        if (StringUtils.isNotEmpty(tModel.integral))
            mTvintegral.setText(tModel.integral);
        UserModel.getInstance().icon = tModel.icon;
        UserModel.getInstance().nickName = tModel.nickName;
        // Takes the returned face. onRefreshFace then substitutes a blank Facemodel if this one is
        // empty.
        mFacemodel = tModel.mFacemodel;
        onRefreshFace();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request code 1 is the face-callback case, and the
        // picked face comes back under the key_face_model extra.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1://Face回调处理
                    Facemodel facemodel = (Facemodel) data.getSerializableExtra("key_face_model");
                    // A non-empty face is stored in UserModel, passed to the presenter's
                    // updatefaceInfo and shown at once. An empty one is reported as a web page
                    // error in a toast.
                    if (BeanUtils.isNotEmpty(facemodel)) {
                        UserModel.getInstance().mFacemodel = facemodel;
                        mPresenter.updatefaceInfo("0", facemodel.face_name, facemodel.face_icon, facemodel.iImageid);
                        VImageLoader.displayImage(facemodel.face_icon, mIvRoleIndex);
                        mTvFaceName.setText(facemodel.face_name);
                    } else {
                        ToastHelper.showDefaultToast("H5异常，请重新登录");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every handled id except the News, Hall and Activity nav items needs login. For a
        // logged-out user the case returns right after opening login, so the target screen never
        // opens.
        switch (v.getId()) {
            case R.id.mTvSign:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goSignatureEditorctivity();
                break;
            case R.id.btn_signed:
            // The button and the new sign-in layout send the same sign-in request.
            case R.id.layout_new_signed:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                mPresenter.signed();
                break;
            case R.id.btn_competence:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goWebViewActivity("https://game.example/app/inquire/index.shtml");

                break;
            case R.id.btn_friend:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goFriendActivity();
                break;
            case R.id.mIvRoleIndex:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                // The 1 passed here matches the face-callback case 1 in onActivityResult.
                goWebViewActivity("https://game.example/cp/a20160621bbdkx/index.htm?gtype=android", 1);
                break;
            case R.id.mTvLottery_002:
            case R.id.mTvLottery_001:
            case R.id.mTvLottery_003:
            case R.id.mTvLottery_004:
            case R.id.mTvLottery_005:
            case R.id.mTvLottery_006:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                // All six lottery cells open one page. The three friend cells likewise share one
                // target, and so do the three shop cells.
                goWebViewActivity("https://game.example/app/shequ/index.shtml");
                break;
            case R.id.mTvFriend_001:
            case R.id.mTvFriend_002:
            case R.id.mTvFriend_003:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goFriendActivity();
                break;

            case R.id.mTvShop_001:
            case R.id.mTvShop_002:
            case R.id.mTvShop_003:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goWebViewActivity("https://game.example/app/shop/index.shtml");
                break;
            case R.id.mTabCenter:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goUserCenterActivity();
                break;
            case R.id.mNavNews:
                goWebViewActivity("https://game.example/app/news/index.shtml");
                break;
            case R.id.mNavHall:
                goWebViewActivity("https://game.example/app/shequ/index.shtml");
                break;
            case R.id.mNavActivity:
                goWebViewActivity("https://game.example/app/event/index.shtml");
                break;
            case R.id.mNavCommunity:
                if (!UserModel.getInstance().isLogin) {
                    goLoginActivity();
                    return;
                }
                goWebViewActivity("https://game.example/app/geren/tmh.html");
                break;
        }
    }


    private void onRefreshFace() {
        // Missing face data is replaced by an empty Facemodel, so the text setters and image load
        // below always have an object to read.
        if (BeanUtils.isEmpty(mFacemodel)) {
            mFacemodel = new Facemodel();
        }
        // Stores the shown face in UserModel, so later reads of UserModel.mFacemodel see this same
        // object.
        UserModel.getInstance().mFacemodel = mFacemodel;
        mTvFaceName.setText(mFacemodel.face_name);
        VImageLoader.displayImage(mFacemodel.face_icon, mIvRoleIndex,R.mipmap.boy230);
        mTvLikeNumber.setText(mFacemodel.icon_count);
    }

    /**
     * Hands the URL to the system with ACTION_VIEW, so it opens in whatever app handles that link
     * rather than in the in-app web view.
     */
    private void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a logged-in user gets the sign-in area shown, a fresh ad request and
        // banner cycling. A logged-out user gets the sign-in area hidden, and no ads are fetched.
        if (UserModel.getInstance().isLogin) {
            layout_signed.setVisibility(View.VISIBLE);
            mPresenter.adsList();
            mbannerViewPager.startAnimation();
        } else {
            layout_signed.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VLog.e(TAG, "onRestart()");
        // A restart redraws the face from the UserModel copy, which onActivityResult may have just
        // updated, then asks for user info again.
        mFacemodel = UserModel.getInstance().mFacemodel;
        onRefreshFace();
        mPresenter.userInfo();
    }

    @Override
    public void onSuccessAds(AdvertisingResult advertisingResult) {
        // An empty or missing ad list leaves the banner as it is. Otherwise the shared list is
        // replaced, and the indicator's page count and selection are reset to the first page.
        if (BeanUtils.isNotEmpty(advertisingResult.data)) {
            mAdvertisingModels.clear();
            mAdvertisingModels.addAll(advertisingResult.data);
            mIndexAdvAdapter.notifyDataSetChanged();
            mPageIndicator.setPageCount(mAdvertisingModels.size());
            mPageIndicator.setPageSelectedIndex(0);
        }


    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_index;
    }

    @Override
    public void setPresenter(IndexContract.Presenter presenter) {
        mPresenter = BeanUtils.checkNotNull(presenter);
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner cycling stops on every pause and restarts in onResume only for a logged-in user.
        mbannerViewPager.stopAnimation();
    }
}

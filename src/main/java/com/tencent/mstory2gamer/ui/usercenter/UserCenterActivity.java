/*
 * Shows the current player's profile screen: name, avatar, an age and location line, signature, a
 * face image with its like count, up to three liking users and up to three medals, plus entries
 * that open other screens. onCreate builds a UserCenterPresenter, and mPresenter is assigned only
 * in setPresenter, so it must be set before the first onResume uses it. Every onResume asks the
 * presenter for user info and face info again. Results come back through the contract callbacks,
 * which fill the views and cache the models in fields and in the UserModel singleton. A result for
 * request code 1 reads the face chosen elsewhere from that singleton and sends it to the
 * presenter.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.view.CircleImageView;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;

import java.util.List;

/**
 * Description ： 个人中心 </br>
 */
public class UserCenterActivity extends BaseGameActivity implements View.OnClickListener, UserCenterContract.View {

    private TextView mTvName;
    private TextView mTvFaceName;
    private CircleImageView mIvIcon;
    private ImageView mIvFace;
    private TextView mTvInfo;
    private TextView mBtnInfo;
    private TextView mTvSignature;
    private TextView mTvLikeNumber;
    private CircleImageView mCircleImageMedalOne, mCircleImageMedalTwo, mCircleImageMedalThree;
    private CircleImageView mCircleImageViewOne, mCircleImageViewTwo, mCircleImageViewThree;
    private TextView layout_friend, mBtnManager;
    private RelativeLayout layout_msg, layout_medal, layout_gamefriend, layout_gamedata;
    private RelativeLayout layout_draw, layout_exchange;
    /**
     * Assigned only in setPresenter, then used by onResume and onActivityResult to issue requests.
     */
    private UserCenterContract.Presenter mPresenter;
    /**
     * Last face model delivered by onSuccessFaceInfo or onSuccessFaceLike; onSuccessFaceInfo also
     * copies it into the UserModel singleton.
     */
    private Facemodel mFacemodel;
    /**
     * Stays null until onSuccessUserInfo runs, which is why the mBtnInfo click checks it before
     * opening the info screen.
     */
    private UserModel mUserModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the reference reaches this activity through
        // setPresenter.
        new UserCenterPresenter(this);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The top bar is given an empty title.
        initTopTitle("");
        mTvName = getView(R.id.mTvName);
        mTvInfo = getView(R.id.mTvInfo);
        mIvIcon = getView(R.id.mIvIcon);
        mBtnInfo = getView(R.id.mBtnInfo);
        mTvFaceName = getView(R.id.mTvNickName);
        mIvFace = getView(R.id.mIvImage);
        mBtnInfo.setOnClickListener(this);
        mTvSignature = getView(R.id.mTvSignature);
        mTvSignature.setOnClickListener(this);
        layout_medal = getView(R.id.layout_medal);
        layout_medal.setOnClickListener(this);
        mTvLikeNumber = getView(R.id.mTvLikeNumber);
        mCircleImageViewOne = getView(R.id.mIvOne);
        mCircleImageViewTwo = getView(R.id.mIvTwo);
        mCircleImageViewThree = getView(R.id.mIvThree);
        mCircleImageMedalOne = getView(R.id.mIvMedalOne);
        mCircleImageMedalTwo = getView(R.id.mIvMedalTwo);
        mCircleImageMedalThree = getView(R.id.mIvMedalThree);
        layout_friend = getView(R.id.layout_friend);
        mBtnManager = getView(R.id.mBtnManager);
        mBtnManager.setOnClickListener(this);
        layout_friend.setOnClickListener(this);
        layout_msg = getView(R.id.layout_msg);
        layout_msg.setOnClickListener(this);
        // The like count is only a display and is made non-clickable.
        mTvLikeNumber.setClickable(false);
        layout_gamefriend = getView(R.id.layout_gamefriend);
        layout_gamedata = getView(R.id.layout_gamedata);
        layout_gamefriend.setOnClickListener(this);
        layout_gamedata.setOnClickListener(this);
        layout_draw = getView(R.id.layout_draw);
        layout_exchange = getView(R.id.layout_exchange);
        layout_draw.setOnClickListener(this);
        layout_exchange.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so changes made on screens opened from here show when
        // the user comes back. The face read passes "1" and three empty strings, while
        // onActivityResult passes "0" with the chosen face's name, icon and id.
        mPresenter.userInfo(UserModel.getInstance().qq);
        mPresenter.faceInfo("1", "", "", "");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Each listener registered in initView maps to
        // one case here.
        switch (view.getId()) {
            case R.id.mIvRightIcon:
                goSeetingActivity();
                break;
            case R.id.mBtnInfo:
                // Opening the info screen before user info has loaded would have no user model to
                // show, so the click does nothing until then.
                if (BeanUtils.isNotEmpty(mUserModel)) {
                    goUserInfoActivity();
                }
                break;
            case R.id.layout_medal:
                goMedalActivity(UserModel.getInstance());
                break;
            case R.id.mBtnManager:
                goWebViewActivity("https://mxd2.qq.com/cp/a20160621bbdkx/index.htm?gtype=android", 1);
                break;
            case R.id.layout_friend:
                goFriendActivity();
                break;
            case R.id.mTvSignature:
                goSignatureEditorctivity();
                break;
            case R.id.layout_msg:
                goLikeActivity();
                break;
            case R.id.layout_gamefriend:
                goWebViewActivity("https://mxd2.qq.com/app/data/friend.shtml");
                break;
            case R.id.layout_gamedata:
                goWebViewActivity("https://mxd2.qq.com/app/data/info.shtml");
                break;
            case R.id.layout_draw:
                goLotteryIndexActivity();
                break;
            case R.id.layout_exchange:
                goConvertActivity();
                break;
        }
    }

    @Override
    protected void onRightIvClick() {
        super.onRightIvClick();
        goSeetingActivity();
    }

    /**
     * 刷新点赞用户
     *
     * @param likeModels
     */
    private void refreshLikesUser(List<LikeModel> likeModels) {
        // At most three avatars are shown. With 1 like, the first slot is shown and the other two
        // are INVISIBLE, so they keep their space. With 2 likes, the third slot is GONE. With 3 or
        // more, the first three are shown: for 5 likes, items 0 to 2 are displayed and items 3 and
        // 4 are ignored. When BeanUtils.isNotEmpty rejects the list, all three slots become
        // INVISIBLE.
        if (BeanUtils.isNotEmpty(likeModels)) {
            switch (likeModels.size()) {
                case 1:
                    mCircleImageViewOne.setVisibility(View.VISIBLE);
                    mCircleImageViewTwo.setVisibility(View.INVISIBLE);
                    mCircleImageViewThree.setVisibility(View.INVISIBLE);
                    VImageLoader.displayImage(likeModels.get(0).mRoleModel.icon, mCircleImageViewOne);
                    break;
                case 2:
                    mCircleImageViewOne.setVisibility(View.VISIBLE);
                    mCircleImageViewTwo.setVisibility(View.VISIBLE);
                    mCircleImageViewThree.setVisibility(View.GONE);
                    VImageLoader.displayImage(likeModels.get(0).mRoleModel.icon, mCircleImageViewOne);
                    VImageLoader.displayImage(likeModels.get(1).mRoleModel.icon, mCircleImageViewTwo);
                    break;
                case 3:
                    mCircleImageViewOne.setVisibility(View.VISIBLE);
                    mCircleImageViewTwo.setVisibility(View.VISIBLE);
                    mCircleImageViewThree.setVisibility(View.VISIBLE);
                    VImageLoader.displayImage(likeModels.get(0).mRoleModel.icon, mCircleImageViewOne);
                    VImageLoader.displayImage(likeModels.get(1).mRoleModel.icon, mCircleImageViewTwo);
                    VImageLoader.displayImage(likeModels.get(2).mRoleModel.icon, mCircleImageViewThree);
                    break;
                default:
                    mCircleImageViewOne.setVisibility(View.VISIBLE);
                    mCircleImageViewTwo.setVisibility(View.VISIBLE);
                    mCircleImageViewThree.setVisibility(View.VISIBLE);
                    VImageLoader.displayImage(likeModels.get(0).mRoleModel.icon, mCircleImageViewOne);
                    VImageLoader.displayImage(likeModels.get(1).mRoleModel.icon, mCircleImageViewTwo);
                    VImageLoader.displayImage(likeModels.get(2).mRoleModel.icon, mCircleImageViewThree);
                    break;
            }
        } else {
            mCircleImageViewOne.setVisibility(View.INVISIBLE);
            mCircleImageViewTwo.setVisibility(View.INVISIBLE);
            mCircleImageViewThree.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新勋章
     *
     * @param medalModels
     */
    private void refreshMedal(List<MedalModel> medalModels) {
        // Uses the same slot rules as refreshLikesUser, but hidden medal slots use GONE, so the
        // row collapses instead of keeping gaps. For example, 2 medals show slots one and two and
        // remove slot three from the layout.
        if (BeanUtils.isNotEmpty(medalModels)) {
            switch (medalModels.size()) {
                case 1:
                    mCircleImageMedalOne.setVisibility(View.VISIBLE);
                    mCircleImageMedalTwo.setVisibility(View.GONE);
                    mCircleImageMedalThree.setVisibility(View.GONE);
                    VImageLoader.displayImage(medalModels.get(0).icon_url, mCircleImageMedalOne);
                    break;
                case 2:
                    mCircleImageMedalOne.setVisibility(View.VISIBLE);
                    mCircleImageMedalTwo.setVisibility(View.VISIBLE);
                    mCircleImageMedalThree.setVisibility(View.GONE);
                    VImageLoader.displayImage(medalModels.get(0).icon_url, mCircleImageMedalOne);
                    VImageLoader.displayImage(medalModels.get(1).icon_url, mCircleImageMedalTwo);
                    break;
                case 3:
                    mCircleImageMedalOne.setVisibility(View.VISIBLE);
                    mCircleImageMedalTwo.setVisibility(View.VISIBLE);
                    mCircleImageMedalThree.setVisibility(View.VISIBLE);
                    VImageLoader.displayImage(medalModels.get(0).icon_url, mCircleImageMedalOne);
                    VImageLoader.displayImage(medalModels.get(1).icon_url, mCircleImageMedalTwo);
                    VImageLoader.displayImage(medalModels.get(2).icon_url, mCircleImageMedalThree);
                    break;
                default:
                    mCircleImageMedalOne.setVisibility(View.VISIBLE);
                    mCircleImageMedalTwo.setVisibility(View.VISIBLE);
                    mCircleImageMedalThree.setVisibility(View.VISIBLE);
                    VImageLoader.displayImage(medalModels.get(0).icon_url, mCircleImageMedalOne);
                    VImageLoader.displayImage(medalModels.get(1).icon_url, mCircleImageMedalTwo);
                    VImageLoader.displayImage(medalModels.get(2).icon_url, mCircleImageMedalThree);
                    break;
            }
        } else {
            mCircleImageMedalOne.setVisibility(View.GONE);
            mCircleImageMedalTwo.setVisibility(View.GONE);
            mCircleImageMedalThree.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored, such as a screen closed without a choice.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The chosen face is read from the UserModel singleton, not from the intent, so
                // the returning screen must have stored it there before finishing.
                Facemodel itemModel = UserModel.getInstance().mFacemodel;
                if (BeanUtils.isNotEmpty(itemModel)) {
                    // Sends the selection with mode "0" and updates the image and name at once,
                    // without waiting for a presenter callback.
                    mPresenter.faceInfo("0", itemModel.face_name, itemModel.face_icon, itemModel.iImageid);
                    VImageLoader.displayImage(itemModel.face_icon, mIvFace);
                    mTvFaceName.setText(itemModel.face_name);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void getError(ErrorItem error) {
        // Error handling is left to the base activity's handleErrorAction.
        handleErrorAction(error);
    }

    @Override
    public void onSuccessFaceInfo(Facemodel facemodel) {
        mFacemodel = facemodel;
        // For a default face the name is cleared, so the label shows blank text instead of a name.
        if (mFacemodel.default_face) {
            mFacemodel.face_name = "";
        }
        mTvFaceName.setText(mFacemodel.face_name);
        // The boy230 mipmap is passed to the loader alongside the face icon.
        VImageLoader.displayImage(mFacemodel.face_icon, mIvFace, R.mipmap.boy230);
        mTvLikeNumber.setText(mFacemodel.icon_count);
        // The avatars are refreshed only when the list is non-empty, so an empty list here leaves
        // the earlier avatars on screen. onSuccessFaceLike instead passes the list straight to
        // refreshLikesUser, which hides all three slots when it is empty.
        if (BeanUtils.isNotEmpty(mFacemodel.mLikeModels)) {
            refreshLikesUser(mFacemodel.mLikeModels);
        }
        // Publishes the face to the shared singleton, where onActivityResult later reads the
        // user's new choice.
        UserModel.getInstance().mFacemodel = mFacemodel;
    }

    @Override
    public void onSuccessFaceLike(Facemodel facemodel) {
        mFacemodel = facemodel;
        mTvLikeNumber.setText(mFacemodel.icon_count);
        refreshLikesUser(mFacemodel.mLikeModels);
    }

    @Override
    public void onSuccessUserInfo(UserInfoResult result) {
        mUserModel = result.mUserModel;
        // Caches the user model in mUserModel, which enables the info button, then fills the name
        // and avatar.
        mTvName.setText(mUserModel.nickName);
        VImageLoader.displayImage(mUserModel.icon, mIvIcon);
        // The info line joins sex, age, the Local_name and area_name fields with spaces, adding
        // "岁" after the age and two spaces after that. For example, if sex is "男" and
        // Year.getAgeFromString returns 20, the line starts "男 20岁  " followed by the two names.
        mTvInfo.setText(mUserModel.mSexModel.sex + " " + Year.getAgeFromString(mUserModel.birthday) + "岁  " + mUserModel.Local_name + " " + mUserModel.area_name);
        // Medal icons come from the same result, shown in at most three slots.
        refreshMedal(result.mUserModel.mMedalModels);
    }

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        // The presenter is passed through BeanUtils.checkNotNull before being stored; this is the
        // only place mPresenter is set.
        mPresenter = BeanUtils.checkNotNull(presenter);
    }
}

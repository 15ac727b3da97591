/*
 * Shows a splash advert at launch and then moves to the index or login screen. onCreate builds a
 * UserCenterPresenter, which hands itself back through setPresenter, then calls splash("3") and
 * starts the IM login when stored credentials exist. onSuccessSplash plays a video when the URL
 * ends in mp4; otherwise it shows an image and posts a handler message delayed by 5000 ms. That
 * message, the immediate messages from errors and onRestart, and video completion all lead to the
 * index screen, but handleStateMessage acts only while canStart is true. The skip and link buttons
 * clear canStart, so the pending message then does nothing.
 */
package com.tencent.mstory2gamer.ui.login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.im.business.LoginBusiness;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.presenter.rtchat.RtChatService;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.view.VideoPlayUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.ToastHelper;

/**
 * 广告页面
 */
public class AdvertisingActivity extends BaseGameActivity implements ILiveCallBack, UserCenterContract.ViewAdv {

    /**
     * Milliseconds an image advert stays on screen before moving on.
     */
    private static long SPLASH_DELAY_MILLIS = 5000;
    private UserCenterContract.Presenter mPresenter;
    private ImageView mIvAction, mIvAdv, mIvDo;
    private VideoView mVideoView;
    /**
     * Gate read by handleStateMessage: cleared on skip, link and video completion, set again on
     * video error and onRestart.
     */
    boolean canStart = true;
    /**
     * Target of the link button; only image adverts fill it, so it stays empty for video.
     */
    private String adv_link_url = "";
    /**
     * Read from the chat_key extra and forwarded to goIndexActivity.
     */
    private boolean needChat = false;

    /**
     * Starts an IM login only when both imId and userSig are non-empty; the return value says only
     * that a login was started, while its result arrives in onSuccess or onError.
     */
    private boolean checkImLogin() {
        boolean isLogin = false;
        if (StringUtils.isNotEmpty(UserModel.getInstance().imId) && StringUtils.isNotEmpty(UserModel.getInstance().userSig)) {
            LoginBusiness.loginIm(UserModel.getInstance().imId, UserModel.getInstance().userSig, this);
            isLogin = true;
        }
        return isLogin;
    }

    private void loadImage(String img) {
        // The image replaces the video surface.
        mIvAdv.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        try {
            // Disk caching is off, so the image is not stored on disk; the launch image is shown
            // while loading and after an error.
            Glide.with(this).load(img)
                    .placeholder(R.mipmap.img_launch)
                    .error(R.mipmap.img_launch)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The skip and link buttons appear only after the advert image loads, so a
                    // failed load leaves them hidden.
                    mIvAction.setVisibility(View.VISIBLE);
                    mIvDo.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(mIvAdv);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            // An OutOfMemoryError while starting the load falls back to the launch image.
            mIvAdv.setImageResource(R.mipmap.img_launch);
        }

    }

    private void playVideo(String video) {
        mIvAdv.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        // The local path comes from VideoPlayUtil.getPlayFile for the advert URL.
        mVideoView.setVideoPath(VideoPlayUtil.getInstance(this).getPlayFile(video));
        //设置全屏
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mVideoView.requestFocus();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(false);
                //不设置的话，视频不会播放
                mediaPlayer.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // A playback error sets canStart and sends an immediate message so
                // handleStateMessage moves on.
                canStart = true;
                getHandler().sendEmptyMessage(0);
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Clearing canStart first stops a later handler message from opening the index
                // screen a second time.
                canStart = false;
                QQGameInfoHelper.tlog(new TLogModel("UserLogin", null, UserModel.getInstance().qq));
                goIndexActivity(needChat);
                finish();
            }
        });
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // A failed splash request skips the advert and moves on at once.
        getHandler().sendEmptyMessage(0);
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        // Whether to navigate depends only on canStart, not on which message arrived.
        if (canStart) {
            QQGameInfoHelper.tlog(new TLogModel("UserLogin", null, UserModel.getInstance().qq));
            goIndexActivity(needChat);
            finish();
        }
    }

    @Override
    protected void initData() {
        needChat = getIntent().getBooleanExtra("chat_key", false);
        mIvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mtaClickRecord("ad_skip");
                canStart = false;
                // Goes to the index only for a logged-in user with IM credentials, and
                // checkImLogin starts the IM login again here; otherwise the login screen opens.
                if (UserModel.getInstance().isLogin && checkImLogin()) {
                    QQGameInfoHelper.tlog(new TLogModel("UserLogin", null, UserModel.getInstance().qq));
                    goIndexActivity(needChat);
                } else
                    goLoginActivity();
                finish();
            }
        });

        mIvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mtaClickRecord("ad_link");
                // With no link the tap changes nothing and the delay still applies; with a link,
                // canStart is cleared so the delayed message is ignored, and onRestart moves on
                // after the user returns.
                if (com.tencent.sdk.utils.StringUtils.isNotEmpty(adv_link_url)) {
                    canStart = false;
                    goWebViewActivity(adv_link_url);
                }

            }
        });
    }

    @Override
    protected void initView() {
        mIvAction = (ImageView) getView(R.id.mIvAction);
        mIvDo = (ImageView) getView(R.id.mIvDo);
        mIvAdv = (ImageView) getView(R.id.mIvAdv);
        mVideoView = (VideoView) findViewById(R.id.video_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 构造时通过 setPresenter 回传 mPresenter
        new UserCenterPresenter(this);
        // The presenter answers through onSuccessSplash or getError.
        this.mPresenter.splash("3");
        // Starts the IM login early; the outcome arrives in onSuccess or onError.
        checkImLogin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        // Removing pending what-0 messages keeps a delayed message from navigating after the
        // activity is destroyed.
        getHandler().removeMessages(0);
    }

    @Override
    public void onError(String TAG, int code, String desc) {
        // Any IM login failure shows a toast and logs the user out.
        ToastHelper.showDefaultToast("登录失败");
        goLogOut(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, for example from the advert link page, the gate is reopened and the activity
        // moves on immediately.
        canStart = true;
        getHandler().sendEmptyMessage(0);
    }


    @Override
    public void onSuccess(Object data) {
        mtaReportUser(UserModel.getInstance().imId);
        //设置好友允许申请
        FriendshipManagerPresenter.setFriendAllowType();
        startService(new Intent(this, RtChatService.class));
    }

    @Override
    public void onSuccessSplash(String img, String url) {
        // For example, a URL ending in .mp4 plays as video and depends on completion or error to
        // move on; any other URL shows img for 5000 ms and becomes the link target.
        if (StringUtils.endsWith(url, "mp4"))
            playVideo(url);
        else {
            adv_link_url = url;
            getHandler().sendEmptyMessageDelayed(0, SPLASH_DELAY_MILLIS);
            loadImage(img);
        }
    }

    @Override
    public void onSuccessUserinfo() {

    }

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}

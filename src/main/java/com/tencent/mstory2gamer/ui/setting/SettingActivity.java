/*
 * Settings screen with info links, feedback, signature, medal, logout and two switches: whether
 * the user's location and game info are shown to others. Each switch state is cached in
 * LocationPreferences, drawn from there as an open or closed icon, and refreshed from the server
 * in initData. A tap sends the opposite of the current state to the server. Only after the server
 * answers does it flip the local field, save it and redraw, so the icon follows the last confirmed
 * value.
 */
package com.tencent.mstory2gamer.ui.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.location.LocationPreferences;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.ToastHelper;

public class SettingActivity extends BaseGameActivity implements View.OnClickListener {
    /**
     * These views are found in initView. initData writes to mVersion and both switch views, so it
     * must run after initView.
     */
    TextView mMBtnFeedback, mMBtnLogout, mMBtnSecret, mMBtnClause, mMBtnProtocol, mBtnSign, mBtnMedal, mVersion;


    RelativeLayout mMBtnAbout;
    TextView btnLocationOpen;
    TextView btnGameInfoOpen;
    /**
     * Local copies of the two switch states. The show methods overwrite them from preferences, so
     * between taps the saved preference is what counts.
     */
    private boolean seeLocation = true;
    private boolean seeGameInfo = true;

    /**
     * Reads the saved state, picks the open or closed icon and sets its bounds from its minimum
     * size, which setCompoundDrawables needs to draw it. The icon sits to the right of the text.
     */
    private void showGameOpenBtn() {
        seeGameInfo = LocationPreferences.getInstance(this).getGameOPEN();
        Drawable drawable = getResources().getDrawable(seeGameInfo ? R.mipmap.ic_btn_open : R.mipmap.ic_btn_close);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnGameInfoOpen.setCompoundDrawables(null, null, drawable, null);
    }

    private void showLocationOpenBtn() {
        seeLocation = LocationPreferences.getInstance(this).getLocationOPEN();
        Drawable drawable = getResources().getDrawable(seeLocation ? R.mipmap.ic_btn_open : R.mipmap.ic_btn_close);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnLocationOpen.setCompoundDrawables(null, null, drawable, null);
    }

    public int getLayout_id() {
        return R.layout.activity_setting;
    }

    protected void initData() {
        mVersion.setText("当前版本：V" + DeviceUtils.getVersionName(this));
        // Cached states are drawn at once, so the switches have an icon while the two server
        // queries are pending.
        showLocationOpenBtn();
        showGameOpenBtn();


        // Each server answer overwrites the cached value and redraws, so a stale local setting is
        // replaced by the value the server holds.
        QQGameInfoHelper.getDisplayLocation(UserModel.getInstance().id, new Closure<Boolean>() {
            @Override
            public void execute(Boolean showLocation) {
                LocationPreferences.getInstance(SettingActivity.this).saveOPEN(showLocation);
                showLocationOpenBtn();
            }
        });
        QQGameInfoHelper.getGameSetting(UserModel.getInstance().id, new Closure<Boolean>() {
            @Override
            public void execute(Boolean showGameInfo) {
                LocationPreferences.getInstance(SettingActivity.this).saveGameOPEN(showGameInfo);
                showGameOpenBtn();
            }
        });
    }

    protected void initView() {
        initTopTitle("设置");
        mMBtnFeedback = (TextView) getView(R.id.mBtnFeedback);
        mMBtnFeedback.setOnClickListener(this);

        mMBtnLogout = (TextView) getView(R.id.mBtnLogout);
        mMBtnLogout.setOnClickListener(this);
        mMBtnAbout = (RelativeLayout) getView(R.id.layout_about);
        mVersion = (TextView) getView(R.id.version);

        mMBtnSecret = (TextView) getView(R.id.mBtnSecret);
        mMBtnClause = (TextView) getView(R.id.mBtnClause);
        mMBtnProtocol = (TextView) getView(R.id.mBtnProtocol);
        mBtnSign = (TextView) getView(R.id.mBtnSign);
        mBtnMedal = (TextView) getView(R.id.mBtnMedal);
        btnLocationOpen = (TextView) getView(R.id.mBtnLocationOpen);
        btnGameInfoOpen = (TextView) getView(R.id.mBtnGameOpen);

        btnLocationOpen.setOnClickListener(this);
        btnGameInfoOpen.setOnClickListener(this);
        mBtnSign.setOnClickListener(this);
        mBtnMedal.setOnClickListener(this);
        mMBtnAbout.setOnClickListener(this);
        mMBtnSecret.setOnClickListener(this);
        mMBtnClause.setOnClickListener(this);
        mMBtnProtocol.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_about:
                goVersionWebViewActivity("https://mxd2.qq.com/app/jieshao/index.shtml");
                break;

            case R.id.mBtnFeedback:
                goFeedBackActivity();
                break;
            case R.id.mBtnSecret:
                goWebViewActivity("https://www.tencent.com/en-us/zc/privacypolicy.shtml");
                break;
            case R.id.mBtnClause:
                goWebViewActivity("https://www.tencent.com/en-us/zc/termsofservice.shtml");
                break;
            case R.id.mBtnProtocol:
                goWebViewActivity("https://game.qq.com/contract.shtml");
                break;
            case R.id.mBtnSign:
                goSignatureEditorctivity();
                break;
            case R.id.mBtnMedal:
                goMedalActivity(UserModel.getInstance());
                break;
            case R.id.mBtnLocationOpen:
                // The shared user model is changed before the request: the current city is
                // attached and locationOpenSee is set to the opposite of seeLocation, so
                // seeLocation true sends false.
                UserModel.getInstance().locationAddress = LocationPreferences.getInstance(SettingActivity.this).getLocationCity();
                UserModel.getInstance().locationOpenSee = !seeLocation;
                QQGameInfoHelper.updateUser(UserModel.getInstance(), true, new IReturnCallback<CommonResult>() {
                    @Override
                    public void onReturn(Object senderAct, IReturnCallback.ResponseEvent even, CommonResult model) {
                        // Only the finish event is handled. On API success the local flag is
                        // flipped to match what was sent, then saved and redrawn. Otherwise the
                        // error item goes to the shared handler and the switch keeps its old look.
                        if (IReturnCallback.ResponseEvent.isFinish(even)) {
                            if (model.isOkApi) {
                                seeLocation = !seeLocation;
                                LocationPreferences.getInstance(SettingActivity.this).saveOPEN(seeLocation);
                                showLocationOpenBtn();
                                ToastHelper.showDefaultToast("设置成功！位置已" + (seeLocation ? "打开" : "关闭"));
                            } else {
                                handleErrorAction(model.errorItem);
                            }

                        }
                    }
                });

                break;
            case R.id.mBtnGameOpen:

                // Re-reads the saved state so the request inverts what the user currently sees.
                // For example, saved true sends false; in the callback seeGameInfo becomes false,
                // the closed icon is drawn and the toast says 关闭.
                seeGameInfo = LocationPreferences.getInstance(SettingActivity.this).getGameOPEN();
                QQGameInfoHelper.gameInfoSetting(UserModel.getInstance().id, !seeGameInfo, new Closure<String>() {
                    @Override
                    public void execute(String data) {
                        seeGameInfo = !seeGameInfo;
                        LocationPreferences.getInstance(SettingActivity.this).saveGameOPEN(seeGameInfo);
                        showGameOpenBtn();
                        ToastHelper.showDefaultToast("设置成功！信息已" + (seeGameInfo ? "公开" : "关闭"));
                    }
                });


                break;
            case R.id.mBtnLogout:

                goLogOut(false);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}

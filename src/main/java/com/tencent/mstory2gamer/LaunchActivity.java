/*
 * Entry screen that runs one-time startup work and at once hands off to the advertising screen.
 * onCreate builds a SysCfgPresenter for this view, clears notifications, creates storage
 * directories, starts IM and the MTA statistics service, requests game area and ball data, logs
 * out of IM, then starts AdvertisingActivity with the "chat_key" flag forwarded and finishes
 * itself. mPresenter is assigned only in setPresenter and is used right after the presenter is
 * constructed, so that constructor must call setPresenter first. Presenter errors go to
 * handleErrorAction.
 */
package com.tencent.mstory2gamer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.TIMManager;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.im.business.InitBusiness;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgContract;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.login.AdvertisingActivity;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class LaunchActivity extends BaseGameActivity implements SysCfgContract.ViewSystemInit {

    private SysCfgContract.Presenter mPresenter;

    @Override
    public int getLayout_id() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is in place before anything the base class
        // does with the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
//        初始化各个功能池子
        new SysCfgPresenter(this);
        // System, IM and MTA setup all run before the presenter requests go out.
        initSys();
        initIM();
        initMTA();
        mPresenter.getGameArea();
        mPresenter.getGameBall();
        // Logs out of the IM session on every pass through this screen.
        TIMManager.getInstance().logout();
        boolean showChatTip = false;
        // If reading the extra throws, showChatTip stays false and nothing is forwarded.
        try {
            Intent intent = getIntent();
            showChatTip = intent.getBooleanExtra("chat_key", false);//默认返回false，如果没有相关的Key
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getApplicationContext(), AdvertisingActivity.class);
        // Only a true flag is forwarded; otherwise the next screen sees no "chat_key" extra at
        // all.
        if (showChatTip == true)
            intent.putExtra("chat_key", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the advertising
        // screen does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

    }

    @Override
    public void startAdvPager(boolean flag) {
    }

    @Override
    public void getError(ErrorItem error) {
        handleErrorAction(error);
    }

    @Override
    public void ActivityIntent(String tag, Object object) {

    }

    public void setPresenter(SysCfgContract.Presenter presenter) {
        mPresenter = BeanUtils.checkNotNull(presenter);
    }

    /* clear  Notification*/
    private void clearNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        manager.cancelAll();
    }

    private void initIM() {

        InitBusiness.start(getApplicationContext());
    }

    private void initDirectory() {

        // 创建SD 路径
        FileUtils.createDir(SDKConfig.SystemConstants.ROOT);
        FileUtils.createDir(SDKConfig.SystemConstants.IMG);
    }

    private void initMTA() {
        try {
            // Turns off MTA's automatic Java exception capture while enabling its native crash
            // reporting on the next line.
            StatConfig.setAutoExceptionCaught(false);
            StatConfig.initNativeCrashReport(this.getApplicationContext(), null);
            //give id to mta
            String id = UserModel.getInstance().imId;
            if (StringUtils.isNotEmpty(id)) {
                // The IM id is attached as the MTA user id only when it is non-empty.
                StatConfig.setCustomUserId(this.getApplication(), id);
            }
            StatService.startStatService(this.getApplicationContext(), null, "2.3.0");//mta init
        } catch (MtaSDkException e) {
            // MTA初始化失败
            e.printStackTrace();
            // If MTA fails to start, lifecycle registration, the debug setting and the "onCreate"
            // event below are all skipped.
            return;
        }
        StatService.setContext(this.getApplication());
        StatService.registerActivityLifecycleCallbacks(this.getApplication());
        // MTA debug output follows SDKConfig.DEBUG.
        StatConfig.setDebugEnable(SDKConfig.DEBUG);
        StatService.trackCustomEvent(this, "onCreate", "");
    }

    //系统初始化
    private void initSys() {
        clearNotification();
        initDirectory();
    }


}

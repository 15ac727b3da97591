package com.tencent.mstory2gamer.presenter.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.ui.view.dialog.SelectTeamDialog;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;
import com.tencent.mstory2gamer.utils.StringUtils;

/**
 * 选择球队: while the football event is on, a signed-in user who supports no team yet is shown the
 * team picker (SelectTeamDialog), once per screen. Called at the main screen's start and by pages (JS action 10),
 * also from a page's script thread, so the work runs on the main thread.
 */
public class GameSelectBallManager {
    private static GameSelectBallManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private SelectTeamDialog mDialog;
    private Context mDialogContext;

    public static synchronized GameSelectBallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GameSelectBallManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public void checkBall() {
        final Context context = mContext;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UserModel user = UserModel.getInstance();
                if (!GameFootballManager.getInstance().ballGameOpen() || !user.isLogin || StringUtils.isEmpty(user.qq)) {
                    return;
                }
                QQGameInfoHelper.getBall(user.qq, new Closure<KeyAndValue<String, Long>>() {
                    @Override
                    public void execute(KeyAndValue<String, Long> ball) {
                        if (ball == null || StringUtils.isEmpty(ball.getT())) {
                            showSelectTeam(context);
                        }
                    }
                });
            }
        });
    }

    private void showSelectTeam(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // one picker per screen: a picker left on a screen that is gone does not count
        if (mDialog != null && mDialog.isShowing() && mDialogContext == context) {
            return;
        }
        mDialogContext = context;
        mDialog = new SelectTeamDialog(context);
        mDialog.show();
    }
}

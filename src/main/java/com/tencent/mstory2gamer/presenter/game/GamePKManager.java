package com.tencent.mstory2gamer.presenter.game;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.utils.ToastHelper;

/**
 * PK with another player's role: check() makes sure both sides have a bound role and keeps the
 * opponent; pkUser() then fights: the side with the higher attack + defence + equipment points
 * wins, a draw goes to the challenger.
 */
public class GamePKManager {
    private static GamePKManager sInstance;
    private RoleModel mTarget;

    public static synchronized GamePKManager getInstance() {
        if (sInstance == null) {
            sInstance = new GamePKManager();
        }
        return sInstance;
    }

    public boolean check(RoleModel target) {
        UserModel user = UserModel.getInstance();
        if (!user.isLogin) {
            ToastHelper.showDefaultToast("请先登录");
            return false;
        }
        if (!hasRole(user.mBindingData)) {
            ToastHelper.showDefaultToast("请先绑定游戏角色");
            return false;
        }
        if (target == null || !hasRole(target.mBindingData)) {
            ToastHelper.showDefaultToast("对方还没有绑定游戏角色");
            return false;
        }
        mTarget = target;
        return true;
    }

    /** Tells the result of a fight with the opponent of the last check: true when won. */
    public void pkUser(Closure<Boolean> closure) {
        if (mTarget == null) {
            return;
        }
        closure.execute(power(UserModel.getInstance().mBindingData) >= power(mTarget.mBindingData));
    }

    private static boolean hasRole(BindingData data) {
        return data != null && data.id != null && data.role != null;
    }

    private static long power(BindingData data) {
        return number(data.role_atk) + number(data.role_def) + number(data.role_equip_point);
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

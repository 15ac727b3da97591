/*
 * Runs the given closure with the user's QQ at most once per calendar year for each QQ, and only
 * when QQGameInfoHelper.getBirthDay answers true. The year of the last greeting is stored under a
 * key built from the QQ; start checks it before the request and writes it just before the closure
 * runs.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;

import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.Calendar;

/**
 * 生日祝福: on the signed-in user's birthday (asked of the platform) the greeting is shown once a
 * year; start's closure gets the user's QQ then.
 */
public class HappyBirthDayHelper {
    private static final String KEY_BIRTHDAY_SHOWN = "KEY_BIRTHDAY_SHOWN_";

    private final Context mContext;

    private HappyBirthDayHelper(Context context) {
        mContext = context;
    }

    public static HappyBirthDayHelper getHelper(Context context) {
        return new HappyBirthDayHelper(context);
    }

    public void start(final Closure<String> closure) {
        UserModel user = UserModel.getInstance();
        // Without a signed-in user or a QQ, nothing is requested and the closure is never called.
        if (!user.isLogin || StringUtils.isEmpty(user.qq)) {
            return;
        }
        final String qq = user.qq;
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        // A stored value equal to the current year means the greeting was already shown; any other
        // value goes on to ask.
        if (SDKConfig.getInt(KEY_BIRTHDAY_SHOWN + qq) == year) {
            return;
        }
        QQGameInfoHelper.getBirthDay(qq, new Closure<Boolean>() {
            @Override
            public void execute(Boolean birthday) {
                if (birthday != null && birthday) {
                    // The year is saved only on a true answer, so a false or null answer leaves
                    // the key unchanged and a later start asks again.
                    SDKConfig.setSPValue(KEY_BIRTHDAY_SHOWN + qq, year);
                    closure.execute(qq);
                }
            }
        });
    }
}

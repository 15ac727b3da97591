/*
 * Checks behaviour shared by every screen through their common base activity. The tests cover the
 * version-upgrade dialog and two ways an IM session loss signs the user out. They also cover an
 * expired server sign-in, and an ordinary request error that keeps the user signed in. Sign-outs
 * are confirmed by a toast, by a started LoginNewActivity and by UserModel's isLogin flag. Every
 * test begins with AppRun.freshServer().
 */
package com.tencent.mstory2gamer.ui;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.usercenter.BindingPhoneActivity;
import com.tencent.mstory2gamer.ui.usercenter.MedalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What every screen does through BaseGameActivity: upgrade prompt, signing out when the session is lost, errors. */
@RunWith(RobolectricTestRunner.class)
public class BaseGameActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets a fresh server. As the expired-sign-in test relies on, a fresh server
        // forgets earlier sign-ins.
        AppRun.freshServer();
    }

    /**
     * Signs in, then starts TabhostActivity from the intent that sign-in queued. It also takes one
     * more started intent off the queue, so later nextStarted() calls in the test see only what
     * follows.
     */
    private TabhostActivity signedInTabs(String qq) {
        AppRun.signIn(qq);
        TabhostActivity tabs = AppRun.start(TabhostActivity.class, AppRun.nextStarted());
        AppRun.nextStarted();
        return tabs;
    }

    @Test
    public void anOlderVersionIsOfferedTheUpgrade() {
        // The installed versionCode is set to 24 through the shadow package info before any screen
        // starts, so the version check sees the older value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 24;
        UserModel.getInstance().delDoctorUser();
        AppRun.start(TabhostActivity.class, new Intent(app, TabhostActivity.class));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("修复了已知问题", ((TextView) upgrade.findViewById(R.id.mTvDesc)).getText().toString());
        // Every queued start is drained here, so the intent read after OK is the browser one.
        while (AppRun.nextStarted() != null) {
            // the guest's way to login, started by the tabs meanwhile
        }
        // OK must fire an ACTION_VIEW intent whose data is the download URL.
        upgrade.findViewById(R.id.mTvOk).performClick();
        Intent browser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.example/app/download/latest.apk", browser.getDataString());
    }

    @Test
    public void losingTheImSessionSignsOut() {
        signedInTabs("10001");
        // the same account signs into IM on another device
        TIMManager.getInstance().login("10001", "sig-of-another-device", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        AppRun.settle(1000);
        // This toast ends with a trailing space, while the broadcast path below expects none, so
        // each path is told apart by its exact text.
        assertEquals("该账号已在其他终端登陆 ", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), target(AppRun.nextStarted()));
        assertFalse(UserModel.getInstance().isLogin);

        // a chat that finds IM signed in as someone else tells every screen so
        signedInTabs("10002");
        app.sendBroadcast(new Intent("broad_cast_logout"));
        AppRun.settle(1000);
        assertEquals("该账号已在其他终端登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), target(AppRun.nextStarted()));
        assertFalse(UserModel.getInstance().isLogin);
    }

    @Test
    public void anExpiredSignInSignsOutAndOtherErrorsAreShown() {
        AppRun.signIn("10001");
        // Takes the sign-in's started intent off the queue, so the next one read is the medal
        // screen.
        AppRun.nextStarted();
        // After this call the signed-in user is unknown to the server.
        AppRun.freshServer(); // the server no longer knows the sign-in
        SettingActivity settings = AppRun.start(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.mBtnMedal).performClick();
        Intent medals = AppRun.nextStarted();
        assertEquals(MedalActivity.class.getName(), target(medals));
        // Starting the medal screen against the server that forgot the sign-in must route to login
        // and clear isLogin.
        AppRun.start(MedalActivity.class, medals);
        assertEquals(LoginNewActivity.class.getName(), target(AppRun.nextStarted()));
        assertFalse(UserModel.getInstance().isLogin);

        // The user signs in again, so the wrong-code error below runs with a valid session.
        AppRun.signIn("10001");
        AppRun.nextStarted();
        BindingPhoneActivity phone = AppRun.start(BindingPhoneActivity.class, new Intent(app, BindingPhoneActivity.class));
        ((EditText) phone.findViewById(R.id.mEtPhone)).setText("13800000000");
        phone.findViewById(R.id.mBtnSend).performClick();
        AppRun.settle(1000);
        ((EditText) phone.findViewById(R.id.mEtCode)).setText("000000x");
        phone.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(1000);
        // A wrong code only shows a toast. The screen stays open and the user stays signed in,
        // unlike the expired sign-in above.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        assertTrue(UserModel.getInstance().isLogin);
    }
}

/*
 * Robolectric tests of the login screen: QQ login, WeChat login that continues into QQ login, a
 * failed QQ reply and guest entry. Each test starts from a fresh server, and the stub.qq system
 * property picks the account the QQ reply carries. Results are read from toasts, the UserModel
 * singleton and the next started activity. loginScreen shows how the key_login_act extra selects
 * where a successful login leads.
 */
package com.tencent.mstory2gamer.ui.login;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.WXModel;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppRun.freshServer();
    }

    /**
     * Adds key_login_act only when the origin is not HOST_TAB_ACT, so the tab origin is tested as
     * the screen's default with no extra.
     */
    private static LoginNewActivity loginScreen(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class);
        if (from != LoginNewActivity.HOST_TAB_ACT) {
            intent.putExtra("key_login_act", from);
        }
        return AppRun.start(LoginNewActivity.class, intent);
    }

    @Test
    public void qqLoginSignsInAndOpensTheTabs() {
        LoginNewActivity login = AppRun.signIn("10001");
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(UserModel.getInstance().isLogin);
        assertEquals("10001", UserModel.getInstance().qq);
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqLoginFromAnArticleGoesBackToIt() {
        System.setProperty("stub.qq", "10002");
        LoginNewActivity login = loginScreen(LoginNewActivity.ARTICLE_DETAIL_ACT);
        login.findViewById(R.id.mBtnQQ).performClick();
        AppRun.settle(5000);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", UserModel.getInstance().qq);
        assertTrue(login.isFinishing());
        // Coming from an article, a successful login finishes the screen without starting the tabs
        // or any other activity.
        assertNull("no tabs opened over the article", AppRun.nextStarted());
    }

    @Test
    public void qqAppAnsweringWithoutAnAccountIsAFailedLogin() {
        // Clears any stored user first, so a login left over from setup cannot make isLogin true.
        UserModel.getInstance().delDoctorUser();
        System.setProperty("stub.qq", "");
        LoginNewActivity login = loginScreen(LoginNewActivity.HOST_TAB_ACT);
        login.findViewById(R.id.mBtnQQ).performClick();
        AppRun.settle(3000);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserModel.getInstance().isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInGoesOnToTheQqLogin() {
        System.setProperty("stub.qq", "10002");
        LoginNewActivity login = loginScreen(LoginNewActivity.HOST_TAB_ACT);
        login.findViewById(R.id.tv_weixin_login).performClick();
        Intent fromWeChat = AppRun.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), target(fromWeChat));
        WXEntryActivity entry = AppRun.start(WXEntryActivity.class, fromWeChat);
        // WXEntryActivity finishes right after taking the reply. The QQ login then runs in the
        // wait that follows and ends on the tabs.
        assertTrue(entry.isFinishing());
        AppRun.settle(5000);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("10002", UserModel.getInstance().qq);
        WXModel wx = UserModel.getInstance().wxModel;
        // The WeChat access token stays on the signed-in user.
        assertFalse(wx.getAccess_token().isEmpty());
        assertEquals(TabhostActivity.class.getName(), target(AppRun.nextStarted()));
    }

    @Test
    public void guestEntryOpensTheTabsSignedOut() {
        // Signs a user in first, so guest entry has someone to sign out. The nextStarted call
        // takes the tab start from that login off the queue, leaving the later check to see only
        // guest entry's start.
        AppRun.signIn("10001");
        AppRun.nextStarted();
        LoginNewActivity login = loginScreen(LoginNewActivity.HOST_TAB_ACT);
        login.findViewById(R.id.mTvGo).performClick();
        assertFalse(UserModel.getInstance().isLogin);
        // Guest entry clears qq to null as well as isLogin.
        assertNull(UserModel.getInstance().qq);
        assertEquals(TabhostActivity.class.getName(), target(AppRun.nextStarted()));
        assertTrue(login.isFinishing());
    }
}

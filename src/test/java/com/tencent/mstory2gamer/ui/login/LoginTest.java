package com.tencent.mstory2gamer.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.api.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        AppRun.freshServer();
    }

    @Test
    public void qqLoginSignsInAndOpensTheTabs() {
        LoginNewActivity login = AppRun.signIn("10001");
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(UserModel.getInstance().isLogin);
        assertEquals("10001", UserModel.getInstance().qq);
        assertTrue(login.isFinishing());
    }
}

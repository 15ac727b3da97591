package com.tencent.mstory2gamer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mstory2gamer.api.login.LoginApi;
import com.tencent.mstory2gamer.api.login.data.LoginResult;
import com.tencent.mstory2gamer.api.signature.SignatureRecordApi;
import com.tencent.mstory2gamer.api.signature.SignatureResult;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.common.GameHttpListener;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.net.asy.IReturnCallback.ResponseEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The network layer against the server stand-in, by the hosts the code names: the app API through
 * its request classes (OkHttp), the platform API and the game-data site through QQGameInfoHelper
 * (loopj).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerStandInTest {

    @Before
    public void setUp() {
        // afresh: no sign-in left from an earlier test of this JVM
        StubServer.stop();
        StubServer.start();
        SDKConfig.initConfig(RuntimeEnvironment.getApplication());
        SDKConfig.setHttpListener(new GameHttpListener());
        SDKConfig.setBaseUrl("https://api.game.example/v3/?url=");
    }

    @AfterClass
    public static void tearDown() {
        StubServer.stop();
    }

    /** Waits, running the main looper, until the list holds one answer. */
    private static <T> T await(List<T> answers) throws InterruptedException {
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("one answer", 1, answers.size());
        return answers.get(0);
    }

    private static SignatureResult signatures() throws InterruptedException {
        List<SignatureResult> answers = new ArrayList<>();
        SignatureRecordApi api = new SignatureRecordApi(null, (o, event, result) -> {
            if (ResponseEvent.isFinish(event)) {
                answers.add(result);
            }
        });
        api.exec();
        return await(answers);
    }

    @Test
    public void appApiNeedsTheTokenThatSigninGives() throws Exception {
        SignatureResult guest = signatures();
        assertFalse(guest.isOkApi);
        assertEquals("4", guest.errorItem.getErrorCode());
        assertEquals("登录已失效，请重新登录", guest.errorItem.getErrorMessage());

        List<LoginResult> logins = new ArrayList<>();
        LoginApi login = new LoginApi(null, (o, event, result) -> {
            if (ResponseEvent.isFinish(event)) {
                logins.add(result);
            }
        });
        login.qq = "10001";
        login.uin = "10001";
        login.exec();
        LoginResult signed = await(logins);
        assertTrue(signed.isOkApi);
        assertEquals("10001", signed.uid);
        ACCESSTOKEN.getInstance().setToken(signed.token);
        ACCESSTOKEN.getInstance().setUid(signed.uid);

        SignatureResult mine = signatures();
        assertTrue(mine.isOkApi);
        assertEquals("今天去钓鱼", mine.data.get(0).content);
        assertEquals("10001", mine.data.get(0).user_id);
    }

    @Test
    public void platformKeepsTheGameSettingSet() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        QQGameInfoHelper.gameInfoSetting("10002", false, arg -> {
            QQGameInfoHelper.getGameSetting("10002", answers::add);
        });
        assertFalse("private after it was set so", await(answers));
    }

    @Test
    public void gameSiteAnswersTheSignedInAccountsRole() throws Exception {
        List<GameInfoResult> answers = new ArrayList<>();
        SDKConfig.setSPValue("clientuin", "10001");
        QQGameInfoHelper.getBindRole((o, event, result) -> answers.add(result));
        GameInfoResult bound = await(answers);
        assertTrue(bound.isOkApi);
        assertNotNull(bound.mBindingData);
        assertEquals("晴天之剑", bound.mBindingData.role);
        assertEquals("45", bound.mBindingData.role_level);

        answers.clear();
        SDKConfig.setSPValue("clientuin", "10003");
        QQGameInfoHelper.getBindRole((o, event, result) -> answers.add(result));
        GameInfoResult unbound = await(answers);
        assertFalse(unbound.isOkApi);
        assertEquals("5", unbound.errorItem.getErrorCode());
    }
}

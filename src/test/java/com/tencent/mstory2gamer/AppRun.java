package com.tencent.mstory2gamer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * What the tests share: the server stand-in, running the main looper while the network answers, starting
 * a screen the way the program does, and signing in through the app's own QQ login screen.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the server stand-in afresh (state seeded anew). */
    public static void freshServer() {
        StubServer.stop();
        StubServer.start();
    }

    /** Runs the main looper for ms of the app's clock, giving the network time to answer. */
    public static void settle(int ms) {
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the screen with the intent given (created, started, resumed, shown) and lets it settle. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(3000);
        return activity;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in as qq the way a user does: the login screen's QQ button, answered by the QQ app stand-in. */
    public static LoginNewActivity signIn(String qq) {
        System.setProperty("stub.qq", qq);
        LoginNewActivity login = start(LoginNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class));
        login.findViewById(R.id.mBtnQQ).performClick();
        settle(5000);
        return login;
    }

    /** Answers the activity's friend chooser (the intent it started) with friend id, as ChooseFriendsActivity does, and lets it settle. */
    public static void chooseFriend(Activity activity, Intent choose, String id) {
        RoleModel friend = new RoleModel();
        friend.id = id;
        List<RoleModel> chosen = new ArrayList<>();
        chosen.add(friend);
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("identify", (Serializable) chosen));
        settle(2000);
    }

    /** The newest message of the single chat with peer, or null. */
    public static TIMMessage lastC2CMessage(String peer) {
        TIMMessage[] last = new TIMMessage[1];
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                last[0] = msgs.isEmpty() ? null : msgs.get(0);
            }
        });
        settle(100);
        return last[0];
    }
}

package com.tencent.mstory2gamer.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What the tests of the "me" area share: a signed-in start, the me tab, following the screens the app opens. */
public final class MeRun {

    private MeRun() {
    }

    /** A fresh server, the launcher (which loads the game configuration), then signing in as qq. */
    public static void signedIn(String qq) {
        AppRun.freshServer();
        AppRun.start(LaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
        signAs(qq);
    }

    /** Signs in as qq on the same server, with no cached user or role of an earlier one (as logging out leaves it). */
    public static void signAs(String qq) {
        UserModel.getInstance().delDoctorUser();
        AppRun.signIn(qq);
        while (AppRun.nextStarted() != null) {
            // the screens opened on the way in are not under test
        }
    }

    /** The tab screen with the "me" tab chosen. */
    public static TabhostActivity meTab() {
        TabhostActivity tab = AppRun.start(TabhostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabhostActivity.class));
        while (AppRun.nextStarted() != null) {
            // the tab screen's own start-up screens
        }
        tab.findViewById(R.id.radio_me).performClick();
        AppRun.settle(4000);
        return tab;
    }

    /** The next screen the app started, checked to be cls, started with the app's intent. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent next = AppRun.nextStarted();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return AppRun.start(cls, next);
    }

    /** The first fragment of type cls shown in the screen, searched through the nested fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Lets the screen's requests answer. */
    public static void settle() {
        AppRun.settle(3000);
    }

    /** The text of the visible view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

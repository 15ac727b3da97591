package com.tencent.mstory2gamer.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /** The tab screen, as signing in opens it. */
    public static TabhostActivity tab() {
        TabhostActivity tab = AppRun.start(TabhostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabhostActivity.class));
        while (AppRun.nextStarted() != null) {
            // the tab screen's own start-up screens
        }
        return tab;
    }

    /** The tab screen with the "me" tab chosen. */
    public static TabhostActivity meTab() {
        TabhostActivity tab = tab();
        tab.findViewById(R.id.radio_me).performClick();
        AppRun.settle(4000);
        return tab;
    }

    /** Another player's profile, opened as the game lists open it. */
    public static OtherInfoIndexActivity profileOf(String qq) {
        RoleModel other = new RoleModel();
        other.id = qq;
        other.type_friend = 2;
        return AppRun.start(OtherInfoIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherInfoIndexActivity.class).putExtra("role_key", other));
    }

    /** A picture file, as the gallery hands one back. */
    public static Uri picture(Context context) throws IOException {
        File png = new File(context.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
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

    /** Pulls the view down as a finger does (to refresh) and lets the answers arrive. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], 10, e[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Hands the result of the child screen back to the screen that started it. */
    public static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.settle(1000);
    }

    /** The latest toast, once the ones waiting on the main thread are shown. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the visible view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

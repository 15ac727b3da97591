package com.tencent.mstory2gamer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: runs the app under Robolectric as Android would, against the server stand-in. Starts the
 * Application and the launcher activity from the manifest, then follows each activity the app starts,
 * moving the main looper's clock on so its timers fire, until a screen waits for the user. Prints each
 * screen's class and visible texts and saves a PNG of each under target/screens/.
 */
public class Start {

    public static void main(String[] args) {
        StubServer.start();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        StubServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not picked up by surefire (no Test in its name); run only from main(). */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        /** How long (on the app's clock) a screen may run without starting another before it counts as waiting. */
        private static final int REST_MS = 15000;
        private static final int SETTLE_MS = 3000;
        private static final int STEP_MS = 100;

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int n = 1; intent != null; n++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                intent = shadowOf(app).getNextStartedActivity();
                // let it settle (its calls answered) even when it starts another at once, then wait for a start
                for (int t = 0; t < REST_MS && (intent == null || t < SETTLE_MS); t += STEP_MS) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                    Thread.sleep(20); // the network answers on other threads
                    if (intent == null) {
                        intent = shadowOf(app).getNextStartedActivity();
                    }
                }
                show(n, activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""),
                        activity.getWindow().getDecorView(), new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && intent == null) {
                    show(n, "  dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView(),
                            new File(dir, n + "-dialog.png"));
                }
            }
        }

        private static void show(int n, String title, View root, File png) throws Exception {
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("[" + n + "] " + title + ": " + texts);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("    saved " + png);
            }
        }

        private static void collectTexts(View v, StringBuilder out) {
            if (!v.isShown()) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.append(out.length() > 0 ? " | " : "").append(((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collectTexts(((ViewGroup) v).getChildAt(i), out);
                }
            }
        }
    }
}

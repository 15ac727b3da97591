/*
 * A single shared instance plays one fixed double buzz, but only if the device has a vibrator.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration for a new message.
 */
public class VibratorUtil {
    /**
     * Off/on durations in milliseconds: no delay, buzz 200, pause 100, buzz 200.
     */
    private static final long[] PATTERN = {0, 200, 100, 200};
    private static VibratorUtil instance;

    private final Vibrator mVibrator;

    private VibratorUtil(Context context) {
        // The application context is kept, so the singleton does not hold on to the first caller's
        // activity.
        mVibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtil(context);
        }
        return instance;
    }

    public void start() {
        if (mVibrator != null && mVibrator.hasVibrator()) {
            // A repeat index of -1 plays the pattern once.
            mVibrator.vibrate(PATTERN, -1);
        }
    }
}

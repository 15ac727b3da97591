/*
 * Counts elapsed call time once per second and posts each value to an EventBus as a Time event for
 * the screens that have subscribed. startTimer records the start and schedules ticks on a
 * background Timer; cancelTimer stops them, so the next start counts from zero again.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class GlobalTimer {
    private static final String TAG = "GlobalTimer";
    private static GlobalTimer instance;
    private long startTime;
    private Timer mTimer;
    private EventBus mEventBus;

    private GlobalTimer(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

    /**
     * Only the first call's EventBus is kept; later arguments are ignored.
     */
    public static GlobalTimer getInstance(EventBus eventBus) {
        if (instance == null) {
            synchronized (GlobalTimer.class) {
                if (instance == null) {
                    instance = new GlobalTimer(eventBus);
                }
            }
        }
        return instance;
    }

    private void showTime() {
        mEventBus.post(new Time(System.currentTimeMillis() - startTime));
    }

    public static class Time {
        private long deltaTime;

        public Time() {
        }

        public Time(long deltaTime) {
            this.deltaTime = deltaTime;
        }

        public long getDeltaTime() {
            return deltaTime;
        }

        public void setDeltaTime(long deltaTime) {
            this.deltaTime = deltaTime;
        }
    }

    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Does nothing while a timer is running, so repeated joins keep the original start time.
     */
    public void startTimer() {
        if (mTimer == null) {
            startTime = System.currentTimeMillis();
            mTimer = new Timer("clock");
            // The first tick fires at once with a delta near 0, then every 1000 ms.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showTime();
                }
            }, 0, 1000);
        }
    }
}

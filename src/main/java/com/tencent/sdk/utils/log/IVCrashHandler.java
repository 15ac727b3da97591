/*
 * Catches uncaught exceptions for the whole process: it logs the stack trace, hands it with a
 * timestamp to an optional listener as a CrashModel, and then passes the exception on to whatever
 * default handler was set before init. getInstance creates the one shared instance lazily and is
 * synchronized so two threads cannot each create one. Crashes are caught only after init; the
 * listener may be set at any time before a crash.
 */
package com.tencent.sdk.utils.log;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The process's uncaught-exception handler: hands each crash to the listener as a CrashModel,
 * then to the handler that was installed before.
 */
public class IVCrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashListener {
        void onCrash(CrashModel crashModel);
    }

    private static IVCrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private CrashListener mCrashListener;

    public static synchronized IVCrashHandler getInstance() {
        if (instance == null) {
            instance = new IVCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Without this check a second init would record this handler as its own predecessor, and
        // uncaughtException would call itself until the stack overflowed.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashListener(CrashListener listener) {
        mCrashListener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The pattern gives zero-padded year-month-day hour:minute:second text in the device's
        // default time zone; Locale.CHINA only fixes the digits and format symbols.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        VLog.e("IVCrashHandler", trace.toString());
        if (mCrashListener != null) {
            mCrashListener.onCrash(new CrashModel(time, trace.toString()));
        }
        // The earlier handler runs last, so the listener sees the crash first; when no handler was
        // set before, nothing else happens here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}

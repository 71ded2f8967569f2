package com.evlelio.utilitylib.exception;

import android.content.Context;
import android.util.Log;

/**
 * Uncaught-exception handler of the app: it logs the crash, then hands it to the handler that
 * was the default before, which ends the process as usual.
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";

    private static AppException sInstance;

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppException(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        mDefaultHandler = current instanceof AppException ? ((AppException) current).mDefaultHandler : current;
    }

    public static synchronized AppException getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppException(context);
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}

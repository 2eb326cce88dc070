/*
 * On start, stores the application context in a static field and installs a process-wide crash
 * handler. The handler first saves the crash through UploadCrashAction, then passes it to the
 * handler that was set before.
 */
package com.obletia.digestiondoctor;

import android.app.Application;
import android.content.Context;

import com.obletia.digestiondoctor.crash.action.UploadCrashAction;

public class MyApplication extends Application {
    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = getApplicationContext();
        // This is read before the replacement, so the chained call goes to the earlier handler and
        // not back into this one. If no handler was set, nothing runs after the crash is saved.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                UploadCrashAction.saveCrash(AppContext, throwable);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }
}

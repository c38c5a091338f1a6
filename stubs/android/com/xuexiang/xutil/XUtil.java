/*
 * Stand-in for xuexiang's XUtil (com.xuexiang.xutil.XUtil), which is not served here. Only what
 * the app calls: init(Application) from the Application class, the application's
 * ContentResolver (architeSysYcrm) and runOnUiThread (the fragments' timers).
 */
package com.xuexiang.xutil;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XUtil {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static ContentResolver getContentResolver() {
        return context.getContentResolver();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

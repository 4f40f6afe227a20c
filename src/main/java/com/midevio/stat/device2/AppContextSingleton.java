/*
 * Keeps one process-wide holder of the application context, built from whichever Context reaches
 * the synchronized getInstance first; later arguments are ignored.
 */
package com.midevio.stat.device2;

import android.content.Context;

public class AppContextSingleton {
    public static AppContextSingleton instance = null;

    public Context appContext;

    public AppContextSingleton(Context ctx) {
        this.appContext = ctx.getApplicationContext();
    }

    public static synchronized AppContextSingleton getInstance(Context ctx) {
        if (null == instance) {
            instance = new AppContextSingleton(ctx);
        }
        return instance;
    }
}

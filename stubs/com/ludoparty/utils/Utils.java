// Replacement for the ludoparty utils library (not served by any registry here): keeps the application.
package com.ludoparty.utils;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * The application given to init, or before init the process's current application.
     */
    static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init was not called", e);
            }
        }
        return app;
    }
}

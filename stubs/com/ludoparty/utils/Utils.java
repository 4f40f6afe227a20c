// Replacement for the ludoparty utils library (not served by any registry here): keeps the application.
package com.ludoparty.utils;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /**
     * The process's current application (SPUtils is used before init), else the one given to init.
     */
    static Application getApp() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) {
                return current;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return app;
    }
}

/*
 * Once registered as lifecycle callbacks, keeps a count of started activities and logs through
 * Utils.Log when the count leaves zero or returns to it. The single instance is reached through
 * Companion.getInstance(), and only the started and stopped callbacks do any work.
 */
package com.ixvidex.hgbbb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities and logs each move of the app between foreground and background.
 */
public class ActivityLifeCycleHelperWrapper implements Application.ActivityLifecycleCallbacks {
    public static final Companion Companion = new Companion();
    private static final ActivityLifeCycleHelperWrapper instance = new ActivityLifeCycleHelperWrapper();
    private final String TAG = ActivityLifeCycleHelperWrapper.class.getSimpleName();
    private int startedCount;

    public static final class Companion {
        public ActivityLifeCycleHelperWrapper getInstance() {
            return instance;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count: starting A (0→1) logs, then starting B (1→2)
        // stays silent.
        if (startedCount++ == 0) {
            Utils.Log(TAG, "app to foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count: stopping A (2→1) is silent, and stopping B (1→0)
        // logs.
        if (--startedCount == 0) {
            Utils.Log(TAG, "app to background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

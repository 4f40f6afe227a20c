/*
 * Runs the app's start under Robolectric and prints the log to stdout. It asserts nothing. Each
 * launch builds LauncherActivity from the package's launch intent, takes it through setup(), and
 * then lets simulated main-looper time pass.
 */
package com.ixvidex.hgbbb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric plays Android's part. It creates CommApplication from the manifest, launches
 * LauncherActivity through the launcher intent as a first and then as a returning user; the log goes to stdout.
 * Run it with: mvn -B test -Dtest=AppStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("=== first launch");
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // idleFor advances the paused looper's clock by 20 s and runs every task that falls due,
        // such as delayed splash steps, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        System.out.println("=== returning launch");
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        System.out.println("=== done");
    }
}

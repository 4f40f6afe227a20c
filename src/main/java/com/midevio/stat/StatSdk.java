/*
 * init stores the application context and channel, builds the shared client, and schedules a
 * SessionReporter on one daemon thread: once at once, then every minute.
 */
package com.midevio.stat;

import android.content.Context;

import app.codec.SdkUtils;
import com.midevio.stat.device.Channel;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Starts the session reporting: one report at once ("open"), then one a minute.
 */
public class StatSdk {
    public static OkHttpClient httpClient;

    public static void init(Context context, String channel) {
        // httpClient and these statics are set before the first run, which starts at delay 0 and
        // sends through StatSdk.httpClient.
        SdkUtils.appContext = context.getApplicationContext();
        Channel.channelCode = channel;
        httpClient = SdkUtils.buildHttpClient();
        // The thread is a daemon, so it does not keep the process alive. An exception escaping run
        // stops all later runs.
        Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stat-session");
            thread.setDaemon(true);
            return thread;
        }).scheduleAtFixedRate(new SessionReporter(SdkUtils.appContext), 0, 1, TimeUnit.MINUTES);
    }
}

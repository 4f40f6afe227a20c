/*
 * An OkHttp callback that logs, under the tag StatSdk, either the failure of one device_active
 * report or the status code that came back.
 */
package com.midevio.stat;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Logs how one session report ended.
 */
public class ActiveCallback implements Callback {
    private final String sessionId;
    private final int counter;

    /**
     * Copies the session id and counter at construction, so the log shows this report's values
     * even after the reporter moves on.
     */
    public ActiveCallback(SessionReporter reporter) {
        this.sessionId = reporter.sessionId;
        this.counter = reporter.counter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("StatSdk", "device_active session=" + sessionId + " counter=" + counter + " failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closing releases the body and its connection. code() still works afterwards, because the
        // status is not part of the body.
        response.close();
        Log.d("StatSdk", "device_active session=" + sessionId + " counter=" + counter + " answered " + response.code());
    }
}

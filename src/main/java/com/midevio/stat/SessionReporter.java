/*
 * Sends a device activity report for one process session each time run() is called, and counts the
 * runs, so the first report is "open" and later ones are "active". Between runs the fields carry
 * timing state: the previous and current report times, the previous and current foreground flags,
 * and the times of the last two foreground/background switches. From these each report derives
 * total foreground and background time and how long the state just left lasted. EventPayload
 * extends the JSON, and the request is posted asynchronously with an ActiveCallback that holds
 * this reporter.
 */
package com.midevio.stat;

import android.content.Context;

import app.codec.SdkUtils;
import com.midevio.stat.device.Channel;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SessionReporter implements Runnable {
    public Context context;
    /**
     * Number of completed runs. Zero marks the first report, and each report sends this value as
     * its sequence number.
     */
    public int counter = 0;

    public String sessionId = "";
    public String processName = "";
    public boolean defaultProcess = false;

    public long lastTime;
    public long currentTime;
    public long foregroundTime = 0;
    public long backgroundTime = 0;
    public boolean wasForeground;
    public boolean foreground;
    public long stateChangeTime;
    public long prevStateChangeTime;

    public SessionReporter(Context ctx) {
        this.context = ctx;
        // A new random id for each instance, so every report from one reporter shares a session
        // id.
        this.sessionId = UUID.randomUUID().toString();
        this.processName = SdkUtils.getCurrentProcessName(context);
        this.defaultProcess = context.getPackageName().equals(processName);
    }

    public final void reportActive() throws Exception {
        // On the first report all timing state starts at now, so both intervals are zero and both
        // state-change times are equal.
        if (counter == 0) {
            this.foregroundTime = this.backgroundTime = 0;
            this.lastTime = this.currentTime = System.currentTimeMillis();
            this.wasForeground = this.foreground = SdkUtils.isAppInForeground(context);
            this.stateChangeTime = this.prevStateChangeTime = this.currentTime;

        } else {
            this.lastTime = this.currentTime;
            this.currentTime = System.currentTimeMillis();
            this.wasForeground = this.foreground;
            this.foreground = SdkUtils.isAppInForeground(context);

            // A switch is stamped at the report that detects it, so stateChangeTime minus
            // prevStateChangeTime is the length of the state just left.
            if (this.wasForeground != this.foreground) {
                this.prevStateChangeTime = this.stateChangeTime;
                this.stateChangeTime = this.currentTime;
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("did", Channel.getDeviceId(context));
        jsonObject.put("sessionId", this.sessionId);
        jsonObject.put("counter", this.counter);
        jsonObject.put("event", counter == 0 ? "open" : "active");
        jsonObject.put("timestamp", System.currentTimeMillis());
        jsonObject.put("v", 1100);
        jsonObject.put("c", Channel.channelCode);
        jsonObject.put("processName", this.processName);
        jsonObject.put("defaultProcess", this.defaultProcess ? 1 : 0);
        jsonObject.put("foreground", this.foreground);

        // The whole gap since the last report is credited to the state seen now, even if the
        // switch happened partway through. For example, reports at 1000 and 61000 ms with the app
        // now in the foreground add 60000 to foregroundTime.
        if (this.foreground) {
            this.foregroundTime += (this.currentTime - this.lastTime);

        } else {
            this.backgroundTime += (this.currentTime - this.lastTime);
        }

        jsonObject.put("foregroundTime", this.foregroundTime);
        jsonObject.put("backgroundTime", this.backgroundTime);

        // startType is left out for ordinary reports and when the app moves to the background.
        if (counter == 0) {
            // 第一次打开应用
            jsonObject.put("startType", 0);
        } else if (this.foreground && !this.wasForeground) {
            // 从后台进入前台
            jsonObject.put("startType", 1);
        }

        // These fields are sent only on a switch: entering the foreground reports the background
        // stay, and leaving it reports the foreground stay. On the first report both flags are
        // equal, so neither field is sent.
        if (this.foreground != this.wasForeground) {
            if (this.foreground) {
                jsonObject.put("oneBackgroundTime", this.stateChangeTime - this.prevStateChangeTime);

            } else {
                jsonObject.put("oneForegroundTime", this.stateChangeTime - this.prevStateChangeTime);
            }
        }

        jsonObject = EventPayload.buildPayload(context, jsonObject);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Request request = new Request.Builder()
                .url("http://device-center.example/" + "device_active")
                .post(body)
                .build();

        StatSdk.httpClient.newCall(request).enqueue(new ActiveCallback(this));
    }


    /**
     * Exceptions from building or posting the report are dropped, and the counter still advances,
     * so a failed first report makes the next one an "active" event.
     */
    @Override
    public void run() {
        try {
            reportActive();

        } catch (Exception ignored) {
        }

        counter++;
    }
}

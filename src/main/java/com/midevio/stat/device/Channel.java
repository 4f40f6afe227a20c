/*
 * Holds the channel code that StatSdk.init sets, and gives a device id.
 */
package com.midevio.stat.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.midevio.x2.util.MediationUtils;

import java.util.UUID;

public class Channel {
    public static String channelCode = "";

    /**
     * ANDROID_ID, or where that is empty a random id made once and kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Fallback: a random UUID is saved once under "device_id", so later calls return the same
        // value until the preferences are cleared.
        String deviceId = MediationUtils.getPref("device_id", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            MediationUtils.savePref("device_id", deviceId);
        }
        return deviceId;
    }
}

// Stand-in for Umeng analytics' UMConfigure: keeps and logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final List<String> calls = new ArrayList<>();

    private static void keep(String call) {
        calls.add(call);
        Log.i("Umeng", call);
    }

    public static void setLogEnabled(boolean enabled) {
        keep("setLogEnabled(" + enabled + ")");
    }

    public static void preInit(Context context, String appKey, String channel) {
        keep("preInit(" + appKey + ", " + channel + ")");
    }

    /**
     * This only records the call: context and pushSecret are ignored, and no Umeng SDK starts.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        keep("init(" + appKey + ", " + channel + ", " + deviceType + ")");
    }
}

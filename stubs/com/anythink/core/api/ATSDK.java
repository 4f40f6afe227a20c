// Stand-in for the TopOn ad SDK's ATSDK; not the real ad service.
package com.anythink.core.api;

import android.util.Log;

public class ATSDK {
    public static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
        Log.i("TopOn", "setNetworkLogDebug(" + debug + ")");
    }

    public static String getSDKVersionName() {
        return "topon-stand-in-1.0";
    }
}

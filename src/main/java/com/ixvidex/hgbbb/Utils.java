/*
 * Sends each message to Android's debug log under the given tag.
 */
package com.ixvidex.hgbbb;

public class Utils {
    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}

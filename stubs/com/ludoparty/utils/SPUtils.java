// Replacement for the ludoparty utils library's SPUtils: the application's "spUtils" SharedPreferences.
package com.ludoparty.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void put(String key, long value, boolean commit) {
        SharedPreferences.Editor editor = sp.edit().putLong(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}

/*
 * Static helpers for an app that bundles several SDKs: dp-to-pixel conversion, a JSON report of
 * each SDK's version, manifest meta-data lookup, a small string store, MD5 digests and the current
 * date. The two preference helpers share one private SharedPreferences file reached through
 * SdkUtils.appContext, which must be set before they are called. No other state is shared and the
 * helpers need no call order.
 */
package com.midevio.x2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.codec.SdkUtils;

import com.anythink.core.api.ATSDK;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class MediationUtils {

    /**
     * Rounds half up, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Any error, including a missing SDK class, yields an empty string.
     */
    public static String getGdtSdkVersion() {
        try {
            return SDKStatus.getSDKVersion();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Each lookup has its own try, so an absent or failing SDK leaves an empty string under its
     * key instead of aborting the whole object; only put can throw.
     */
    public static JSONObject getSdkVersions() throws JSONException {
        JSONObject result = new JSONObject();
        String csj = "";
        try {
            csj = TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable ignored) {
        }
        result.put("CSJ", csj);
        String csjPlugin = "";
        try {
            // The plugin version is reached by reflection; a missing class or method, or a failed
            // invoke, leaves the empty string.
            @SuppressLint("PrivateApi")
            Class<?> ttAdSdkClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            Object adManager = ttAdSdkClass.getMethod("getAdManager").invoke(null);
            @SuppressLint("PrivateApi")
            Class<?> ttAdManagerClass = Class.forName("com.bytedance.sdk.openadsdk.TTAdManager");
            Method getPluginVersion = ttAdManagerClass.getMethod("getPluginVersion");
            csjPlugin = (String) getPluginVersion.invoke(adManager);
        } catch (Exception ignored) {
        }
        result.put("CSJ_PLUGIN", csjPlugin);
        result.put("YLH", getGdtSdkVersion());
        String ks = "";
        try {
            ks = KsAdSDK.getSDKVersion();
        } catch (Throwable ignored) {
        }
        result.put("KUAISHOU", ks);
        String topon = "";
        try {
            topon = ATSDK.getSDKVersionName();
        } catch (Throwable ignored) {
        }
        result.put("TOPON", topon);
        return result;
    }

    // the second argument is not used; a missing key yields null
    public static String getPref(String key, String defaultValue) {
        // Reads the same file that savePref writes.
        SharedPreferences preferences = SdkUtils.appContext.getSharedPreferences("sn_mediation", Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    /**
     * Returns the raw 16-byte digest of the text's default-charset bytes, or null when MD5 is
     * unavailable.
     */
    public static byte[] md5(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Returns null for a null context, an empty key, an unknown package, a missing meta-data
     * bundle or a missing key.
     */
    public static String readMetaData(Context context, String metaKey) {
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        Bundle metaData = appInfo.metaData;
                        if (metaData != null) {
                            // a numeric value is kept as a number, so it is turned into text
                            Object value = metaData.get(metaKey);
                            return value == null ? null : String.valueOf(value);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void savePref(String key, String value) {
        SharedPreferences preferences = SdkUtils.appContext.getSharedPreferences("sn_mediation", Context.MODE_PRIVATE);
        // apply makes the value visible to getPref at once and writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }

    public static String getCurrentDate() {
        Date dt = new Date();
        // Formats as zero-padded year-month-day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dt);
    }

}

/*
 * Looks up device IDs through a provider class found by reflection, and packs whichever IDs it
 * returns into a JSON object. The static initializer loads the class, builds one instance and
 * resolves each of the four getters in its own try, so a missing getter leaves only its own Method
 * null. getIds calls each getter through invokeIdMethod, which yields null on any missing piece or
 * failure. It returns null when no ID comes back at all.
 */
package com.midevio.stat.device2;

import android.content.Context;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidReflector {
    public static Class<?> providerClass = null;
    public static Object providerInstance = null;
    public static Method getUdidMethod = null;
    public static Method getOaidMethod = null;
    public static Method getVaidMethod = null;
    public static Method getAaidMethod = null;

    static {
        // If loading or instantiating the class fails, providerInstance stays null, and then every
        // later lookup returns null.
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            try {
                getUdidMethod = providerClass.getMethod("getUDID", Context.class);
            } catch (SecurityException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
            try {
                getOaidMethod = providerClass.getMethod("getOAID", Context.class);
            } catch (SecurityException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
            try {
                getVaidMethod = providerClass.getMethod("getVAID", Context.class);
            } catch (SecurityException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
            try {
                getAaidMethod = providerClass.getMethod("getAAID", Context.class);
            } catch (SecurityException ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        } catch (Exception unused) {
        }
    }

    public static JSONObject getIds(Context context) {
        String udid = invokeIdMethod(context, getUdidMethod);
        String oaid = invokeIdMethod(context, getOaidMethod);
        String vaid = invokeIdMethod(context, getVaidMethod);
        String aaid = invokeIdMethod(context, getAaidMethod);

        boolean hasAnyId = udid != null
                || oaid != null
                || vaid != null
                || aaid != null;
        // When nothing is found, the caller gets null rather than an empty object.
        if (!hasAnyId) {
            return null;
        }
        JSONObject out = new JSONObject();
        try {
            // Only non-null IDs are added; for example, if only getOAID returns a value, the
            // result holds just the oaid key.
            if (udid != null) {
                out.put("udid", udid);
            }
            if (oaid != null) {
                out.put("oaid", oaid);
            }
            if (vaid != null) {
                out.put("vaid", vaid);
            }
            if (aaid != null) {
                out.put("aaid", aaid);
            }
        } catch (JSONException unused) {
            return null;
        }
        return out;
    }

    public static String invokeIdMethod(Context context, Method method) {
        String id = null;
        if (providerInstance != null) {
            if (method != null) {
                try {
                    Object value = method.invoke(providerInstance, context);
                    if (value != null) {
                        // A non-String result makes this cast throw, and the catch turns that into
                        // null.
                        id = (String) value;
                    }
                } catch (Exception unused) {
                }
            }
        }
        return id;
    }
}

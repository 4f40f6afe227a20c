/*
 * Looks up this process's own ActivityManager entry to report its name and whether it is in the
 * foreground, and builds the OkHttp client that the stat and upgrade code use. currentProcess is
 * the lookup both answers share. appContext is a static slot that StatSdk.init fills.
 */
package app.codec;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SdkUtils {
    public static Context appContext;

    /**
     * Matches on Process.myPid(). Gives null when the service is missing, when the system lists no
     * processes, or when no entry matches.
     */
    private static ActivityManager.RunningAppProcessInfo currentProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * This process's name, or "" when the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager.RunningAppProcessInfo info = currentProcess(context);
        return info == null ? "" : info.processName;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = currentProcess(context);
        // Only IMPORTANCE_FOREGROUND counts. A merely visible process, or a missing entry, gives
        // false.
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Each call makes a new client with its own connection pool. A connect may take 15 s and each
     * read may wait 30 s.
     */
    public static OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}

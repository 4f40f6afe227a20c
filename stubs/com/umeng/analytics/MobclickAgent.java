// Stand-in for Umeng analytics' MobclickAgent: keeps and logs page resumes and pauses.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> calls = new ArrayList<>();

    /**
     * This only records and logs the call, while Umeng reports it.
     */
    private static void keep(String call) {
        calls.add(call);
        Log.i("Umeng", call);
    }

    public static void onResume(Context context) {
        keep("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        keep("onPause " + context.getClass().getSimpleName());
    }
}

/*
 * Reports Home-key presses by listening for ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and reading
 * their "reason" extra. register stores the listener and registers the receiver at most once,
 * tracked by isRegister. unRegister clears the listener and unregisters, so calling either method
 * again does nothing extra. The inner receiver reads the outer listener and reportNextHome, and
 * calls onHome only for a "homekey" that is not directly preceded by "recentapps".
 */
package com.ixvidex.hgbbb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

public class HomeHelper {
    private final String TAG = HomeHelper.class.getSimpleName();
    private Context mContext;
    private OnKeyListener mListener;
    private HomeReceiver mReceiver;
    private boolean isRegister = false;
    private boolean reportNextHome = true;

    public HomeHelper(Context context) {
        mContext = context;
        mReceiver = new HomeReceiver();

    }

    /**
     * 注册广播监听器
     */
    public void register(OnKeyListener listener) {
        // The listener is replaced even when the receiver is already registered, so a second call
        // just swaps the callback.
        mListener = listener;
        if (!isRegister) {
            IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.registerReceiver(mReceiver, mFilter);
            isRegister = true;
        }
        Log.d(TAG, "register: ");
    }

    /**
     * 取消广播监听
     */
    public void unRegister() {
        mListener = null;
        // The isRegister check keeps unregisterReceiver from throwing IllegalArgumentException on
        // a receiver that is not registered.
        if (isRegister && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            isRegister = false;
        }
        Log.d(TAG, "unRegister: ");
    }

    public interface OnKeyListener {
        /**
         * 监听到点击Home键
         */
        void onHome();
    }

    public class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: ");
            if (null == intent) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // Reasons other than "recentapps" and "homekey" are ignored and leave
                // reportNextHome unchanged.
                String reason = intent.getStringExtra("reason");
                if (TextUtils.isEmpty(reason)) {
                    return;
                }

                if (reason.equals("recentapps")) {//点击了最近任务
                    Log.d(TAG, "onReceive: recentapps");
                    // After a recent-apps press the next homekey is not reported; that homekey
                    // resets reportNextHome to true.
                    reportNextHome = false;
                } else if ("homekey".equals(reason)) {//点击了Home键
                    Log.d(TAG, "onReceive: homekey");
                    // For example, the sequence recentapps, homekey, homekey gives one onHome
                    // call, for the second homekey. A null listener after unRegister drops the
                    // event but still resets the flag.
                    if (reportNextHome && mListener != null)
                        mListener.onHome();
                    reportNextHome = true;
                }
            }
        }
    }
}

// Stand-in for the TopOn splash ad: no ad network, it shows a plain "AD" placeholder view and reports its callbacks.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;

import java.util.Map;

public class ATSplashAd {
    /** How long the placeholder stays before onAdDismiss. */
    public static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATMediationRequestInfo requestInfo;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra;
    private boolean loaded;

    /**
     * The context and fetchAdTimeout are dropped, so onAdLoadTimeout is never called.
     */
    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public boolean isAdReady() {
        return loaded;
    }

    /**
     * No request is made. On a later main-looper turn, every non-empty placement id loads, and an
     * empty or null one fails with code 4001.
     */
    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                Log.i("TopOn", "splash no fill: empty placement id");
                listener.onNoAdError(new AdError("4001", "empty placement id"));
                return;
            }
            loaded = true;
            Log.i("TopOn", "splash loaded: " + placementId);
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info;
        if (requestInfo instanceof TTATRequestInfo) {
            TTATRequestInfo tt = (TTATRequestInfo) requestInfo;
            info = new ATAdInfo(placementId, TTATRequestInfo.NETWORK_FIRM_ID, tt.slotId, tt.adSourceId);
        } else {
            info = new ATAdInfo(placementId, 0, "", "");
        }
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i("TopOn", "splash shown: " + placementId + " extra=" + localExtra);
        listener.onAdShow(info);
        handler.postDelayed(() -> listener.onAdDismiss(info, null), SHOW_MILLIS);
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
    }
}

// Stand-in for the SN ad SDK's reporting (the maker's ad SDK, not part of this project): logs and keeps each report.
package com.midevio.ads;

import android.app.Activity;
import android.util.Log;

import com.midevio.event.SNEvent;

import java.util.ArrayList;
import java.util.List;

public class SNADS {
    public static final List<String> reports = new ArrayList<>();
    private static String userId = "";

    private static void report(String line) {
        line = line + " user=" + userId;
        reports.add(line);
        Log.i("SNADS", line);
    }

    public static void setUserId(String id) {
        userId = id;
        report("setUserId " + id);
    }

    public static void showAd(Activity activity, SNEvent.AdPlatform platform, String showId,
                              SNEvent.AdType adType, SNEvent.AdEvent adEvent) {
        report("showAd " + platform + " " + showId + " " + adType + " " + adEvent);
    }

    public static void onTopOnAdShow(SNEvent.AdPlatform platform, SNEvent.AdType adType,
                                     String placementId, String showId, double ecpm) {
        report("onTopOnAdShow " + platform + " " + adType + " " + placementId + " " + showId + " " + ecpm);
    }

    public static void clickAd(SNEvent.AdPlatform platform, String placementId,
                               SNEvent.AdType adType, SNEvent.AdEvent adEvent) {
        report("clickAd " + platform + " " + placementId + " " + adType + " " + adEvent);
    }

    public static void onWithdraw(String orderId, float amount, SNEvent.WithdrawChannel channel, String state) {
        report("onWithdraw " + orderId + " " + amount + " " + channel + " " + state);
    }

    private static String placementId(SNEvent.AdType adType, int index) {
        return adType.name().toLowerCase() + "_" + index;
    }

    public static String getRewardVideoPlacementId(int index) {
        return placementId(SNEvent.AdType.REWARD_VIDEO, index);
    }

    public static String getInterstitialPlacementId(int index) {
        return placementId(SNEvent.AdType.INTERSTITIAL, index);
    }

    public static String getBannerPlacementId(int index) {
        return placementId(SNEvent.AdType.BANNER, index);
    }

    public static String getNativePlacementId(int index) {
        return placementId(SNEvent.AdType.NATIVE, index);
    }

    public static String getSplashPlacementId(int index) {
        return placementId(SNEvent.AdType.SPLASH, index);
    }
}

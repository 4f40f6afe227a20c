/*
 * onCreate sizes the container and asks a placement from splash_id to show a cached ad or start a
 * load. The request carries mediation info for the toutiao network, built from the csj_app_id,
 * csj_slot_id and source_id resources. The listener callbacks either show the ad or call
 * jumpToActivity, which only finishes. onAdShow also pings the Unity object Controller with
 * DotSplash, and onDestroy releases the ad.
 */
package com.ixvidex.hgbbb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.google.gson.Gson;
import com.ixvidex.hgbbb.demo.R;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Standalone splash screen. It finishes on no-fill, load timeout or dismissal and leaves the ad
 * info for LauncherActivity to read.
 */
public class SplashActivity extends AppCompatActivity implements ATSplashAdListener {
    private final String TAG = SplashActivity.class.getSimpleName();
    private ConstraintLayout mAdContainer;

    private ATSplashAd mSplashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        // A translucent status bar lets the ad draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mAdContainer = findViewById(R.id.ad_container);
        ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // 29 dp taller than the screen, less than the 50 dp LauncherActivity adds; at density 3
        // that is 87 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels + dpToPx(29);

        ATMediationRequestInfo mediationRequestInfo=new TTATRequestInfo(getString(R.string.csj_app_id),getString(R.string.csj_slot_id),true);
        mediationRequestInfo.setAdSourceId(getString(R.string.source_id));
        // 5000 is the load limit in ms. The placement id comes straight from the splash_id
        // resource, not through SNADS.
        mSplashAd = new ATSplashAd(this, getString(R.string.splash_id), mediationRequestInfo, this, 5000);
        Map<String,Object> map = new HashMap<>();
        map.put("key_width",layoutParams.width);
        map.put("key_height",layoutParams.height);
        mSplashAd.setLocalExtra(map);
        if(mSplashAd.isAdReady()) {
            Log.i(TAG,"SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.i(TAG,"SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // A load after the 5000 ms limit shows nothing and finishes, as onAdLoadTimeout below does.
        if (!isTimeout){
            mSplashAd.show(SplashActivity.this,mAdContainer);
        }else {
            jumpToActivity();
        }

    }

    @Override
    public void onNoAdError(AdError adError) {
        Utils.Log(TAG,"onNoAdError>>>"+adError.getCode()+">>>>"+adError.getDesc());
        jumpToActivity();
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Utils.Log(TAG,"onAdShow");
        // Saved to maogou_sp under KEY_SPLASH_INFO, where
        // LauncherActivity.getSplashATAdInfo reads it once and deletes it.
        SharedPreferences sharedPreferences= getSharedPreferences("maogou_sp", Context.MODE_PRIVATE);
        AdInfo info=new AdInfo(atAdInfo.getNetworkFirmId()
                , atAdInfo.getAdsourceId()
                , atAdInfo.getAdsourceIndex()
                , atAdInfo.getEcpm()
                , atAdInfo.isHeaderBiddingAdsource()
                , atAdInfo.getShowId()
                , atAdInfo.getPublisherRevenue()
                , atAdInfo.getCurrency()
                , atAdInfo.getCountry()
        , atAdInfo.getTopOnPlacementId()
        , atAdInfo.getTopOnAdFormat()
        , atAdInfo.getEcpmPrecision()
        , atAdInfo.getAdNetworkType()
        , atAdInfo.getNetworkPlacementId()
        , atAdInfo.getEcpmLevel()
        , atAdInfo.getSegmentId()
        , atAdInfo.getScenarioId()
        , atAdInfo.getScenarioRewardName()
        , atAdInfo.getScenarioRewardNumber()
        , atAdInfo.getSubChannel()
        , atAdInfo.getChannel());
        String s=new Gson().toJson(info);
        // Prints the JSON to standard output as well.
        System.out.println("splash=="+s);
        UnityPlayer.UnitySendMessage("Controller", "DotSplash", "");
        // apply writes to disk later, but the in-memory preferences change at once, so a read in
        // the same process sees the new value.
        sharedPreferences.edit().putString(LauncherActivity.KEY_SPLASH_INFO, s).apply();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        // Only logs; no click event is reported here.
        Utils.Log(TAG,"onAdClick");
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Utils.Log(TAG,"onAdDismiss");
        jumpToActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mSplashAd != null) {
            // Releases the ad's resources when the activity goes away.
            mSplashAd.onDestory();
        }
    }

    private void jumpToActivity() {
        Utils.Log(TAG,"jumpToActivity");
        // Finishing returns to the activity beneath, for example LauncherActivity after
        // goSplashAds.
        finish();
    }

    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Same half-away-from-zero rounding as in LauncherActivity: 29 dp at density 2 is 58.5 px,
        // which becomes 58.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5F : -0.5F));
    }

    @Override
    public void onAdLoadTimeout() {
        // Same exit as no fill: nothing is shown and the activity finishes.
        jumpToActivity();
    }



}

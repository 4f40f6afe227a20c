/*
 * Hosts the Unity player and acts as the Java side the game calls into, with methods for analytics
 * events, ad placement ids, ad show and click reports, WeChat login and image share, vibration and
 * device info. On start, onCreate queues a task on the player view. On the first run that task
 * starts the game at once; on later runs it inflates splash_ad_show over the player and loads an
 * ATSplashAd whose timeout, no-fill, late-load and dismiss callbacks each end in mainStart. The
 * shown splash ad's details are stored as JSON in maogou_sp and handed out once by
 * getSplashATAdInfo.
 */
package com.ixvidex.hgbbb;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.google.gson.Gson;
import com.ixvidex.hgbbb.demo.R;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;
import com.ludoparty.utils.SPUtils;
import com.midevio.ads.SNADS;
import com.midevio.event.SNEvent;
import com.midevio.x2.util.MediationUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LauncherActivity extends UnityPlayerActivity implements HomeHelper.OnKeyListener,ATSplashAdListener {
    /**
     * Wall-clock milliseconds, set in onCreate and reset on every riskUser call.
     */
    private long mTime;
    /**
     * Becomes true only through riskUser(true, false) and is never cleared afterwards.
     */
    private boolean mWu;
    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper;
     * it runs the 15 s delayed check.
     */
    private Handler mHandler = new Handler();
    /**
     * Registered in onCreate with this activity as listener; its onHome callback finishes the
     * activity.
     */
    private HomeHelper helper;
    /**
     * True only when the debug_log string resource is exactly "true"; it gates the extra bbq logs.
     */
    private boolean isDebug;
    /**
     * Container inside splashView that the splash ad renders into.
     */
    private ConstraintLayout mAdContainer;
    public static final String KEY_UDD = "key_udd";
    /**
     * Key for the splash ad info JSON in maogou_sp. Both splash paths write it, and
     * getSplashATAdInfo consumes it.
     */
    public static final String KEY_SPLASH_INFO = "key_splash_info";
    private ATSplashAd mSplashAd;
    /**
     * Stays null on the first-run path, so mainStart then has no overlay to remove.
     */
    private View splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launch intent only brings an existing task forward, this new instance closes at
        // once so the running game is not started again. The return skips all later setup,
        // including the helper and the timer.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            Utils.Log("TAG", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }

        helper=new HomeHelper(this);
        helper.register(this);

        // After 15000 ms, if riskUser(true, false) has not run yet, this calls riskUser(false,
        // false), which only resets mTime.
        mHandler.postDelayed(()->{
            if(!mWu){
                riskUser(false,false);
            }
        },15000);

        mTime = System.currentTimeMillis();

        // Queued on the player view, so it runs after onCreate returns. The first run ever stores
        // day0=1 and starts the game; later runs lay the splash ad over it first.
        mUnityPlayer.post(()->{
            if(SPUtils.getInstance().getInt("day0",0)<=0){
                SPUtils.getInstance().put("day0",1);
                mainStart();
            }else{
                initSplashView();
            }
        });

        // Set before the posted splash task runs, so the splash callbacks already see the final
        // value.
        isDebug=getResources().getString(R.string.debug_log).equals("true");
    }

    /**
     * Sizes the container to the screen plus 50 dp in height, so 1080x2340 px at density 3 gives
     * 1080x2490. The same size goes to the ad as key_width and key_height. The view is inflated
     * unattached and added to the player only after show or load is requested, so the overlay sits
     * above the Unity view. The 5000 is the load limit in ms behind onAdLoadTimeout and
     * onAdLoaded(true).
     */
    private void initSplashView() {
        splashView= getLayoutInflater().inflate(R.layout.splash_ad_show, mUnityPlayer, false);
        mAdContainer = splashView.findViewById(R.id.ad_container);
        ViewGroup.LayoutParams layoutParams = mAdContainer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels + dpToPx(50);
        mSplashAd = new ATSplashAd(this, getSNSplashId(), null, this, 5000);
        Map<String,Object> map = new HashMap<>();
        map.put("key_width",layoutParams.width);
        map.put("key_height",layoutParams.height);
        mSplashAd.setLocalExtra(map);
        // A cached ad shows at once; otherwise onAdLoaded decides once the load completes.
        if(mSplashAd.isAdReady()) {
            Log.i("splash","SplashAd is ready to show.");
            mSplashAd.show(this, mAdContainer);
        } else {
            Log.i("splash","SplashAd isn't ready to show, start to request.");
            mSplashAd.loadAd();
        }
        mUnityPlayer.addView(splashView);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }



	public void showToast(String mes, boolean shortString) {
        if (shortString)
            Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, mes, Toast.LENGTH_LONG).show();
    }

	/**
	 * Only the write-storage grant is checked. If it is held, goNext runs without a request;
	 * otherwise storage and location are asked for together under code 111.
	 */
	public void requestPermission(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        }else{
            goNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // goNext runs whatever the user chose.
        if(requestCode == 111){
            goNext();
        }
    }

    private void goNext() {
        if(isDebug){
            Utils.Log("bbq", "goNext");
        }
        // Tells the Unity object Canvas to run goMain with an empty argument.
        UnityPlayer.UnitySendMessage("Canvas","goMain","");
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Paired with the onResume call so Umeng session time covers only foreground periods.
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		MobclickAgent.onResume(this);
    }

    public void InitAds(){

    }


    /**
     * Builds a StatEntity from the three strings and sends it to StatEngine under eventPoint; the
     * extra fields stay unset.
     */
    public void statEngine(String eventPoint,String action, String label, String refer){
        if(isDebug){
            Log.e("bbq", "statEngine1 "+eventPoint+" action="+action);
        }
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(action);
        statEntity.setLabel(label);
        statEntity.setRefer(refer);
        StatEngine.INSTANCE.onEvent(eventPoint,statEntity);
    }

    /**
     * Same as the four-argument form, but it also fills the four extra fields.
     */
    public void statEngine(String eventPoint,String action, String label, String refer,String extra,String extra1,String extra2,String extra3){
        if(isDebug){
            Log.e("bbq", "statEngine2 "+eventPoint+" action="+action);
        }
        StatEntity statEntity = new StatEntity();
        statEntity.setAction(action);
        statEntity.setLabel(label);
        statEntity.setRefer(refer);
        statEntity.setExtra(extra);
        statEntity.setExtra1(extra1);
        statEntity.setExtra2(extra2);
        statEntity.setExtra3(extra3);
        StatEngine.INSTANCE.onEvent(eventPoint,statEntity);
    }

    public void goSplashAds(){
        // SplashActivity finishes itself when its ad ends and leaves the ad info in maogou_sp for
        // getSplashATAdInfo.
        startActivity(new Intent(this, SplashActivity.class));
    }

    public void InstallApk(String filePath){

    }


    /**
     * Always resets mTime. mWu turns true only for um=true with zfb=false, and after that the 15 s
     * timer in onCreate does nothing.
     */
    public void riskUser(boolean um,boolean zfb){
        mTime=System.currentTimeMillis();
        if(um&&!zfb){
            mWu=true;
        }
    }

    public void openWeb(String url,String path){

    }


    public void snAdsSetUserId(String userId){
        SNADS.setUserId(userId);
    }

    /**
     * Converts the firm id with getTopOnRealAdPlatform and the game's type code with GetAdType. It
     * then reports the impression twice: as a SHOW event keyed by showId, and as a TopOn show
     * carrying the placement id and ecpm.
     */
    public void snShowAd(String showId, String networkPlacementId, int platform, int adType, double ecpm){
        if(isDebug){
            Log.e("bbq", "snShowAd  adType="+adType+" networkFirmId="+platform+"ecpm="+ecpm);
        }
        SNEvent.AdPlatform adPlatform = SNEvent.getTopOnRealAdPlatform(platform);

        SNEvent.AdType snAdType = GetAdType(adType);
        SNADS.showAd(null,adPlatform,showId,snAdType, SNEvent.AdEvent.SHOW);
        SNADS.onTopOnAdShow(adPlatform, snAdType,networkPlacementId,showId, ecpm);
    }


    // 点击广告
    public void snClickAd(String networkPlacementId, int platform, int adType){
        if(isDebug){
            Log.e("bbq", "snClickAd  adType="+adType+" networkFirmId="+platform);
        }
        // Reports only a CLICK event; there is no second call as there is in snShowAd.
        SNEvent.AdPlatform adPlatform = SNEvent.getTopOnRealAdPlatform(platform);
        SNEvent.AdType snAdType = GetAdType(adType);
        SNADS.clickAd(adPlatform,networkPlacementId,snAdType, SNEvent.AdEvent.CLICK);
    }

    public void snWithdraw(String orderId, float amount, String state){
        // The channel is fixed to WECHAT, whatever the order came from.
        SNADS.onWithdraw(orderId, amount,SNEvent.WithdrawChannel.WECHAT, state);
    }


    /**
     * Each of these placement getters parses an integer from a string resource and lets SNADS map
     * it to a placement id. A non-numeric resource throws NumberFormatException.
     */
    public String getSNRewardId(){
        return SNADS.getRewardVideoPlacementId(Integer.parseInt(getString(R.string.sn_reward_id)));
    }

    public String getSNInterstitialId(){
        return SNADS.getInterstitialPlacementId(Integer.parseInt(getString(R.string.sn_inter_id)));
    }

    public String getSNBannerId(){
        return SNADS.getBannerPlacementId(Integer.parseInt(getString(R.string.sn_banner_id)));
    }

    public String getSNNativeId(){
        return SNADS.getNativePlacementId(Integer.parseInt(getString(R.string.sn_native_id)));
    }

    public String getSNSplashId(){
        // Also used by initSplashView to build the launch splash ad.
        return SNADS.getSplashPlacementId(Integer.parseInt(getString(R.string.sn_splash_id)));
    }

    //点击震动
    public void vibrator(int i) {
        //获取系统震动服务
        Vibrator vib=(Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        // i is the vibration length in milliseconds.
        vib.vibrate(i);
    }

    public void loginWx() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "whd";
        // Sends the auth request through the shared api in CommApplication; no result comes back
        // through this method.
        CommApplication.wxApi().sendReq(req);
    }

    public String getNativeResVal(String name){
        // An unknown name yields id 0, and getString then throws Resources.NotFoundException.
        int i=getResources().getIdentifier(name, "string", getPackageName());
        return getResources().getString(i);
    }

    public String getUDD() {
        // Returns "" when nothing has been stored under KEY_UDD.
        String udd=getSharedPreferences("whd_sp", Context.MODE_PRIVATE).getString(KEY_UDD, "");
        Utils.Log("获取第三方id=",udd);
        return udd;
    }

    public String getSplashATAdInfo() {
        SharedPreferences sharedPreferences= getSharedPreferences("maogou_sp", Context.MODE_PRIVATE);
        String info=sharedPreferences.getString(KEY_SPLASH_INFO, "");
        // Read-once: the entry is removed right after the read, so a second call returns "" until
        // another splash ad is shown.
        sharedPreferences.edit().remove(KEY_SPLASH_INFO).apply();
        return info;
    }

    public String getManifestInfo(String key) {

        return MediationUtils.readMetaData(this,key);

    }

    /**
     * Caches the lowercased ANDROID_ID. While it is empty, each call reads again, so a failed read
     * is retried next time.
     */
    private String mAndroidId = "";

    public String getAndroidId() {
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        }
        try {
            // getString can return null, which makes toLowerCase throw; the catch then returns ""
            // and caches nothing.
            mAndroidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID).toLowerCase();
            return mAndroidId;
        } catch (Exception e) {
            return "";
        }
    }

    //分享
    public void share(String path, int scene) {
        // Scene 0 sends to a chat session and any other value to the timeline. A path that does
        // not exist shows a short toast and sends nothing.
        File file = new File(path);
        if (!file.exists()) {
            showToast("文件不存在",true);
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The full image is decoded only to make a 150x150 thumbnail and is recycled right after.
        // decodeFile returns null for a file that is not an image, and createScaledBitmap then
        // throws.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        CommApplication.wxApi().sendReq(req);

    }

    public String getBrand() {
        return Build.BRAND.toLowerCase();
    }

    private static final int THUMB_SIZE = 150;

    /**
     * Appends the current milliseconds to type so each request tag differs; a null type gives just
     * the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Codes 1 to 4 map to interstitial, banner, native and full-screen video. 0 and every other
     * value, negatives included, fall to reward video.
     */
    public SNEvent.AdType GetAdType(int adType) {
        switch (adType) {
            case 1:
                return SNEvent.AdType.INTERSTITIAL;
            case 2:
                return SNEvent.AdType.BANNER;
            case 3:
                return SNEvent.AdType.NATIVE;
            case 4:
                return SNEvent.AdType.FULL_SCREEN_VIDEO;
            default:
                return SNEvent.AdType.REWARD_VIDEO;
        }
    }

    public void onHome() {
        // HomeHelper's callback; the game activity ends whenever it fires.
        finish();
    }

    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 50 dp at density 2.75 is 137.5, plus 0.5 gives 138 px.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5F : -0.5F));
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        if(isDebug){
            Log.d("bbq", "splash onAdLoaded "+isTimeout);
        }
        // isTimeout true means the ad arrived after the 5000 ms limit, so the game starts instead
        // of showing the ad.
        if(!isTimeout) {
            mSplashAd.show(this, mAdContainer);
        }else {
            mainStart();
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.e("bbq", "splash onAdLoadTimeout");
        // Load timeout and no fill both skip the ad and start the game.
        mainStart();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.d("bbq", "splash ad error="+adError.getDesc());
        mainStart();
    }

    /**
     * Reports the impression as a SPLASH SHOW event and a TopOn show. It then saves the full ad
     * info as JSON under KEY_SPLASH_INFO, replacing any earlier value, for getSplashATAdInfo to
     * hand out.
     */
    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        Log.d("bbq", "splash onAdShow");

        String showId = atAdInfo.getNetworkPlacementId();
        SNEvent.AdPlatform adPlatform =  SNEvent.getTopOnRealAdPlatform(atAdInfo.getNetworkFirmId());
        SNADS.showAd(null,adPlatform,showId,SNEvent.AdType.SPLASH,SNEvent.AdEvent.SHOW);
        SNADS.onTopOnAdShow(adPlatform,SNEvent.AdType.SPLASH,atAdInfo.getTopOnPlacementId(),showId, atAdInfo.getEcpm());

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
        sharedPreferences.edit().putString(KEY_SPLASH_INFO, s).apply();
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        SNEvent.AdPlatform adPlatform =  SNEvent.getTopOnRealAdPlatform(atAdInfo.getNetworkFirmId());
        // Reports a SPLASH click keyed by the network placement id.
        SNADS.clickAd(adPlatform,atAdInfo.getNetworkPlacementId(),SNEvent.AdType.SPLASH, SNEvent.AdEvent.CLICK);
    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
        Log.d("bbq", "splash ad dimiss");
        mainStart();
    }

    /**
     * Hides and detaches the overlay when one was built, then sends splashFinish with "0" to the
     * Unity object MainPageBox, which starts the game on both the first-run and splash paths.
     */
    private void mainStart() {
        if(splashView!=null){
            splashView.setVisibility(View.GONE);
            mUnityPlayer.removeView(splashView);
        }
        UnityPlayer.UnitySendMessage("MainPageBox","splashFinish","0");
    }
}

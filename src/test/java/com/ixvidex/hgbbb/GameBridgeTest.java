/*
 * Calls LauncherActivity's game-facing methods under Robolectric and checks what they produce. It
 * reads the lists that UnityPlayer, SNADS and WXAPIFactory keep of sent messages, reports and
 * requests, as well as toasts, shadows and started intents. setUp builds a resumed activity, runs
 * its pending main-looper work, and then empties those lists, so each test sees only its own
 * entries. lastSent gives the newest WeChat request.
 */
package com.ixvidex.hgbbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.anythink.core.api.AdError;
import com.ixvidex.hgbbb.wxapi.WXEntryActivity;
import com.ludoparty.stat.StatEngine;
import com.midevio.ads.SNADS;
import com.midevio.event.SNEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** What the game calls on the launcher. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private Application app;
    private LauncherActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume. idle() then runs what those
        // steps posted, before the lists are cleared.
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UnityPlayer.messages.clear();
        SNADS.reports.clear();
        WXAPIFactory.sentRequests.clear();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing was sent, which fails the test.
     */
    private BaseReq lastSent() {
        List<BaseReq> sent = WXAPIFactory.sentRequests;
        return sent.get(sent.size() - 1);
    }

    @Test
    public void statEngineSendsOneEventWithItsFields() throws Exception {
        // engines.get(0) is the engine registered at app start. Its records list grows by one for
        // each event.
        List<JSONObject> records = StatEngine.INSTANCE.engines.get(0).records;
        activity.statEngine("page", "click", "btn", "home");
        // With four arguments, the first becomes event and the third becomes label, and no extra
        // field is written.
        JSONObject four = records.get(records.size() - 1);
        assertEquals("page", four.getString("event"));
        assertEquals("btn", four.getString("label"));
        assertFalse(four.has("extra"));

        activity.statEngine("page", "show", "l", "r", "e", "e1", "e2", "e3");
        // With eight arguments, the second becomes action and the last one, e3, lands in extra3.
        JSONObject eight = records.get(records.size() - 1);
        assertEquals("show", eight.getString("action"));
        assertEquals("e3", eight.getString("extra3"));
    }

    @Test
    public void snReportsReachTheAdSdk() {
        activity.snAdsSetUserId("u1");
        activity.snShowAd("show1", "np1", 15, 2, 1.5);
        activity.snClickAd("np1", 8, 3);
        activity.snWithdraw("o1", 0.3f, "ok");
        // Reports keep call order, and snShowAd adds two of them, so the click sits at index 3.
        // Network 15 reads CSJ and 8 reads GDT; ad type 2 reads BANNER and 3 reads NATIVE. The
        // withdraw names WECHAT, and every report ends with the user id set first.
        assertEquals("setUserId u1 user=u1", SNADS.reports.get(0));
        assertEquals("showAd CSJ show1 BANNER SHOW user=u1", SNADS.reports.get(1));
        assertEquals("onTopOnAdShow CSJ BANNER np1 show1 1.5 user=u1", SNADS.reports.get(2));
        assertEquals("clickAd GDT np1 NATIVE CLICK user=u1", SNADS.reports.get(3));
        assertEquals("onWithdraw o1 0.3 WECHAT ok user=u1", SNADS.reports.get(4));
    }

    @Test
    public void getAdTypeMapsOneToFourAndElseRewardVideo() {
        // 0 and 5 show that values outside 1 to 4 give REWARD_VIDEO.
        assertEquals(SNEvent.AdType.INTERSTITIAL, activity.GetAdType(1));
        assertEquals(SNEvent.AdType.BANNER, activity.GetAdType(2));
        assertEquals(SNEvent.AdType.NATIVE, activity.GetAdType(3));
        assertEquals(SNEvent.AdType.FULL_SCREEN_VIDEO, activity.GetAdType(4));
        assertEquals(SNEvent.AdType.REWARD_VIDEO, activity.GetAdType(0));
        assertEquals(SNEvent.AdType.REWARD_VIDEO, activity.GetAdType(5));
    }

    @Test
    public void placementIdsComeFromTheSnResources() {
        // Each getter returns its ad type's placement id. The splash one, splash_4, also appears
        // in LauncherTest's splash reports.
        assertEquals("reward_video_0", activity.getSNRewardId());
        assertEquals("interstitial_1", activity.getSNInterstitialId());
        assertEquals("banner_2", activity.getSNBannerId());
        assertEquals("native_3", activity.getSNNativeId());
        assertEquals("splash_4", activity.getSNSplashId());
    }

    @Test
    public void loginWxStoresTheCodeThatGetUddReturns() {
        // Empty until a code has been stored.
        assertEquals("", activity.getUDD());
        activity.loginWx();
        // The state whd must match what WXEntryActivity.onResp checks, or the code would not be
        // stored.
        SendAuth.Req req = (SendAuth.Req) lastSent();
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("whd", req.state);

        // The answer arrives as a started intent for WXEntryActivity. Creating that activity runs
        // onResp, which finishes it, and the code the intent carries as wx_code is what getUDD
        // returns afterwards.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
        assertEquals(answer.getStringExtra("wx_code"), activity.getUDD());
    }

    @Test
    public void shareSendsImageWithThumbnailToChatOrTimeline() throws Exception {
        File image = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The image is 400×300, so the 150×150 thumbnail below shows that the image's ratio is
            // not kept.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.share(image.getPath(), 0);
        SendMessageToWX.Req chat = (SendMessageToWX.Req) lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(image.getPath(), ((WXImageObject) chat.message.mediaObject).imagePath);
        Bitmap thumb = BitmapFactory.decodeByteArray(chat.message.thumbData, 0, chat.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());

        // Scene 0 goes to WXSceneSession, and scene 3 goes to WXSceneTimeline.
        activity.share(image.getPath(), 3);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) lastSent()).scene);
    }

    @Test
    public void shareOfMissingFileToastsAndSendsNothing() {
        // A missing file only raises a toast, and no request is sent.
        activity.share(new File(app.getCacheDir(), "none.png").getPath(), 0);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
    }

    @Test
    public void valuesForTheGame() throws Exception {
        // app_name is read from the string resources by its name.
        assertEquals("Back end", activity.getNativeResVal("app_name"));
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "store");
        // An int meta-data value comes back as decimal text: 123456 becomes "123456".
        meta.putInt("APP_ID", 123456);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("store", activity.getManifestInfo("UMENG_CHANNEL"));
        assertEquals("123456", activity.getManifestInfo("APP_ID"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ABC123");
        // ANDROID_ID "ABC123" comes back lower-cased, and so does the brand.
        assertEquals("abc123", activity.getAndroidId());
        assertEquals(android.os.Build.BRAND.toLowerCase(), activity.getBrand());
    }

    @Test
    public void toastVibrationAndPermissionGoMain() {
        activity.showToast("hi", true);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        activity.vibrator(40);
        // The vibrator receives the duration in milliseconds.
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        activity.requestPermission();
        // A missing permission is requested with code 111, and nothing is sent to the game until
        // the result arrives.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(UnityPlayer.messages.isEmpty());
        // A denial still sends Canvas.goMain(), so the game carries on.
        activity.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[Canvas.goMain()]", UnityPlayer.messages.toString());
        // an interrupted request answers with empty arrays
        activity.onRequestPermissionsResult(111, new String[0], new int[0]);
        assertEquals(2, UnityPlayer.messages.size());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is already held, requestPermission sends goMain at once instead of
        // asking, which makes three messages.
        activity.requestPermission();
        assertEquals(3, UnityPlayer.messages.size());
    }

    @Test
    public void goSplashAdsShowsSplashThatSavesAdInfoAndFinishes() throws Exception {
        // goSplashAds starts SplashActivity. Building it from that intent and idling the looper
        // sends Controller.DotSplash() and stores the ad info that the launcher then returns.
        activity.goSplashAds();
        Intent started = shadowOf(activity).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Controller.DotSplash()]", UnityPlayer.messages.toString());
        JSONObject info = new JSONObject(activity.getSplashATAdInfo());
        // The ad info names network firm 15 together with that network's placement id and source
        // id.
        assertEquals(15, info.getInt("mNetworkFirmId"));
        assertEquals("csj_placeholder_slot_id", info.getString("mNetworkPlacementId"));
        assertEquals("placeholder_source_id", info.getString("mAdsourceId"));
        assertFalse(splash.isFinishing());

        // The splash stays open until 4 s of looper time pass, and then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());

        // Fresh SplashActivities built from the same intent check each early end: a no-fill error,
        // onAdLoaded(true) and a load timeout each finish the activity.
        SplashActivity noFill = Robolectric.buildActivity(SplashActivity.class, started).create().get();
        noFill.onNoAdError(new AdError("4001", "no fill"));
        assertTrue(noFill.isFinishing());

        SplashActivity late = Robolectric.buildActivity(SplashActivity.class, started).create().get();
        late.onAdLoaded(true);
        assertTrue(late.isFinishing());
        SplashActivity timedOut = Robolectric.buildActivity(SplashActivity.class, started).create().get();
        timedOut.onAdLoadTimeout();
        assertTrue(timedOut.isFinishing());
    }
}

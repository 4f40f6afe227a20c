/*
 * Checks CommApplication's start and LauncherActivity's launch paths under Robolectric. The cases
 * are: the SDK setup that runs when the application is created, a first launch that starts the
 * game at once, a returning launch that shows a splash ad in ad_container until it is dismissed, a
 * brought-to-front duplicate, and the Home-key broadcast. launch builds a resumed activity from
 * the launcher intent plus extra flags. The static message and report lists are emptied before
 * each test.
 */
package com.ixvidex.hgbbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixvidex.hgbbb.demo.R;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.aliyun.AliyunStatEngine;
import com.midevio.ads.SNADS;
import com.midevio.stat.device.Channel;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start, the launcher, its splash ad and the Home key. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UnityPlayer.messages.clear();
        SNADS.reports.clear();
    }

    /**
     * setup() followed by idle() runs onCreate through onResume and everything they post that is
     * due now, but not delayed work such as the splash's 4 s.
     */
    private LauncherActivity launch(int flags) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).addFlags(flags);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A returning user's launch, with the splash ad shown over the game. */
    private LauncherActivity returningLaunch() {
        // The first launch stores day0, so the second launch counts as returning. The first
        // launch's messages are dropped so that asserts see only the second's.
        launch(0);
        UnityPlayer.messages.clear();
        return launch(0);
    }

    @Test
    public void appStartSetsUpSdksWithFallbackChannelAndOaid() {
        // The channel toutiao reaches UMConfigure and Channel.channelCode, and logging stays off.
        assertTrue(UMConfigure.calls.contains("preInit(umeng_placeholder_key, toutiao)"));
        assertTrue(UMConfigure.calls.contains("init(umeng_placeholder_key, toutiao, 1)"));
        assertFalse(UMConfigure.calls.contains("setLogEnabled(true)"));
        assertNotNull(CommApplication.wxApi());
        // A receiver for WeChat's refresh action is registered at start.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(
                w -> w.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
        // activate holds a positive long, stored at start in the spUtils preferences.
        long activate = app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).getLong("activate", 0);
        assertTrue(activate > 0);
        AliyunStatEngine engine = StatEngine.INSTANCE.engines.get(0);
        // The stat engine's common parameters carry the package, flavor, formal flag and a
        // non-empty OAID.
        assertEquals("com.ixvidex.hgbbb", engine.commonParams.get("pkg"));
        assertEquals("hotpot", engine.commonParams.get("flavor"));
        assertEquals("true", engine.commonParams.get("formal"));
        assertFalse(engine.commonParams.get("oaid").isEmpty());
        assertEquals("toutiao", Channel.channelCode);
    }

    @Test
    public void firstLaunchStoresDay0AndStartsTheGame() {
        LauncherActivity activity = launch(0);
        // day0 becomes 1, and the game gets splashFinish(0) at once, with no ad container added.
        assertEquals(1, app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).getInt("day0", 0));
        assertEquals("[MainPageBox.splashFinish(0)]", UnityPlayer.messages.toString());
        assertNull(activity.findViewById(R.id.ad_container));
    }

    @Test
    public void broughtToFrontDuplicateFinishesAtOnce() {
        // A launch with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes and sends the game nothing.
        LauncherActivity activity = launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(activity.isFinishing());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void returningLaunchShowsSplashAdThenStartsTheGameWhenDismissed() {
        LauncherActivity activity = returningLaunch();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // The ad holds back splashFinish until 4 s of looper time pass. Then the container is
        // removed and the game starts.
        assertEquals(1, container.getChildCount());
        assertTrue(UnityPlayer.messages.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[MainPageBox.splashFinish(0)]", UnityPlayer.messages.toString());
        assertNull(activity.findViewById(R.id.ad_container));
    }

    @Test
    public void splashAdShowAndClickAreReportedAndInfoIsReadOnce() throws Exception {
        LauncherActivity activity = returningLaunch();
        // A shown splash reports network OTHER, an empty id (hence the double space) and placement
        // splash_4. A click on the ad view adds a clickAd report.
        assertTrue(SNADS.reports.get(0).startsWith("showAd OTHER  SPLASH SHOW"));
        assertTrue(SNADS.reports.get(1).startsWith("onTopOnAdShow OTHER SPLASH splash_4"));

        View ad = ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
        ad.performClick();
        assertTrue(SNADS.reports.get(2).startsWith("clickAd OTHER  SPLASH CLICK"));

        // getSplashATAdInfo gives the JSON once and an empty string afterwards.
        JSONObject info = new JSONObject(activity.getSplashATAdInfo());
        assertEquals("splash_4", info.getString("mTopOnPlacementId"));
        assertEquals("", activity.getSplashATAdInfo());
    }

    @Test
    public void homeKeyFinishesTheLauncherButNotRightAfterRecentApps() {
        LauncherActivity activity = launch(0);
        Intent recent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");

        // A homekey sent right after recentapps leaves the launcher open; a later homekey finishes
        // it.
        activity.sendBroadcast(recent);
        activity.sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.sendBroadcast(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oaidHelperPassesOnlyNonEmptyIds() {
        StringBuilder got = new StringBuilder();
        OaidHelper helper = new OaidHelper(got::append);
        // A null supplier and an empty id pass nothing on. Only a non-empty OAID reaches the
        // listener.
        helper.OnSupport(true, null);
        helper.OnSupport(true, () -> "");
        assertEquals("", got.toString());
        helper.OnSupport(true, () -> "oaid-1");
        assertEquals("oaid-1", got.toString());
    }
}

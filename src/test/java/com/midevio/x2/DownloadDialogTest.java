/*
 * Tests the APK download dialog against a local MockWebServer and checks the MediationUtils
 * helpers under Robolectric. Each download test goes through download(), which queues one canned
 * response and opens the dialog on a fresh activity. It then presses the positive button and
 * blocks until the background download thread has ended. Last, it drains the main looper, so the
 * work handed back to the UI has run before the asserts. The three download cases differ only in
 * the response and the expected MD5: a body matching it, a body with another digest, and an error
 * status whose page carries a matching digest.
 */
package com.midevio.x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.midevio.x2.ui.upgrade.DownloadDialog;
import com.midevio.x2.util.MediationUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The APK download dialog and MediationUtils. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    private static final String BODY = "apk bytes for the test";
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, which setUp
     * starts and tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume, so the dialog is opened
        // from a resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The format pads to 32 hex digits because BigInteger drops leading zero bytes: read as
     * positive through signum 1, a digest starting with byte 0x0f would otherwise print only 31
     * characters.
     */
    private static String hex(byte[] digest) {
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Shows the dialog, presses its button and waits for the download of response to end. */
    private DownloadDialog download(MockResponse response, String md5) throws Exception {
        server.enqueue(response);
        DownloadDialog dialog = new DownloadDialog(activity, new ApkInfo(server.url("/app.apk").toString(), md5));
        dialog.show();
        // Advances the main looper by one second and runs whatever show() queued for that time,
        // before the button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The static flag must already be set when performClick returns, so the click itself
        // starts the download.
        assertTrue(DownloadDialog.downloading.get());
        // Polls every 10 ms for a live thread named apk-download. The loop depends on that exact
        // name and ends once no such thread is left.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("apk-download"))) {
            Thread.sleep(10);
        }
        // Runs the work queued on the paused main looper by then, so UI changes made from the
        // download's callbacks are visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void downloadShowsProgressTurnsButtonToInstallAndInstallsMatchingFile() throws Exception {
        // The expected digest is computed from the same body, so the check passes. The test then
        // expects the file to hold exactly the served bytes, the message to read 100%, the button
        // to show its install label, and an ACTION_VIEW intent with the package-archive type to
        // point at that file.
        DownloadDialog dialog = download(new MockResponse().setBody(BODY), hex(MediationUtils.md5(BODY)));
        assertEquals(BODY, new String(Files.readAllBytes(dialog.apkFile.toPath())));
        assertEquals("下载中 100%", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("立即安装", dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(dialog.apkFile.getPath(), install.getData().getPath());
    }

    @Test
    public void wrongMd5DeletesTheFileAndInstallsNothing() throws Exception {
        // Expects a failed checksum: the downloaded file removed, the failure toast shown and no
        // activity started.
        DownloadDialog dialog = download(new MockResponse().setBody(BODY), "00000000000000000000000000000000");
        assertFalse(dialog.apkFile.exists());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void errorStatusIsNotTakenForThePackage() throws Exception {
        String page = "not found";
        // The digest given is that of the 404 page itself, so the page would pass the checksum if
        // it were taken. The button keeping its download label, with no install intent, shows that
        // the status is refused first.
        DownloadDialog dialog = download(new MockResponse().setResponseCode(404).setBody(page), hex(MediationUtils.md5(page)));
        assertEquals("立即下载", dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mediationUtilsPrefsMd5VersionsAndMetaData() throws Exception {
        // Expects null for a key never saved, even though a non-null default is passed.
        assertNull(MediationUtils.getPref("k", "unused default"));
        MediationUtils.savePref("k", "v");
        assertEquals("v", MediationUtils.getPref("k", null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(MediationUtils.md5("abc")));
        JSONObject versions = MediationUtils.getSdkVersions();
        for (String sdk : new String[]{"CSJ", "CSJ_PLUGIN", "YLH", "KUAISHOU", "TOPON"}) {
            assertFalse(sdk, versions.getString(sdk).isEmpty());
        }
        assertNull(MediationUtils.readMetaData(app, "absent"));
        // For example, at density 1.5 this expects 15 px, and at density 1.33 it expects
        // round(13.3) = 13.
        assertEquals(Math.round(10 * app.getResources().getDisplayMetrics().density), MediationUtils.dpToPx(app, 10));
        // Only the yyyy-MM-dd shape is checked, not the date itself.
        assertTrue(MediationUtils.getCurrentDate().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}

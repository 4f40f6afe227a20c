/*
 * Runs SessionReporter against a local MockWebServer, and also checks the device payload, the
 * accelerometer reader, the /proc readers and the id callback. setUp starts the server and points
 * StatSdk.httpClient at it. setForeground replaces the process list that
 * SdkUtils.isAppInForeground reads. nextReport answers requests one at a time until it finds one
 * from the given reporter. run() is called directly rather than through the scheduler, so each
 * call sends exactly one report.
 */
package com.midevio.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Process;

import com.midevio.stat.device.ProcReader;
import com.midevio.stat.device.callback.IdListener;
import com.midevio.stat.device2.AccelerometerReader;
import com.midevio.stat.device2.IdCallback;
import com.midevio.stat.device2.IdResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Session reports, the device payload and the id callback. */
@RunWith(RobolectricTestRunner.class)
public class SessionReporterTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // SessionReporter names its own address; the test sends what it posts to the local server.
        StatSdk.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(server.url("/device_active")).build())).build();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server, so each test starts with a fresh one.
        server.shutdown();
    }

    private void setForeground(boolean foreground) {
        // One entry with this process's pid, so SdkUtils.currentProcess finds it. CACHED makes
        // isAppInForeground false.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /** The next report of this reporter's session that reached the server. */
    private JSONObject nextReport(SessionReporter reporter) throws Exception {
        while (true) {
            // A request is answered only from a queued response, so one response is queued on each
            // loop pass.
            server.enqueue(new MockResponse());
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("/device_active", request.getPath());
            JSONObject json = new JSONObject(request.getBody().readUtf8());
            // Reports from any other reporter running in the process are skipped by their
            // sessionId.
            if (reporter.sessionId.equals(json.getString("sessionId"))) {
                return json;
            }
        }
    }

    @Test
    public void reportsOpenThenActiveWithStateTimes() throws Exception {
        setForeground(true);
        SessionReporter reporter = new SessionReporter(app);
        assertTrue(reporter.defaultProcess);
        reporter.run();
        // The first run sends open, with startType 0 and the channel as c.
        JSONObject open = nextReport(reporter);
        assertEquals("open", open.getString("event"));
        assertEquals(0, open.getInt("startType"));
        assertEquals("toutiao", open.getString("c"));

        setForeground(false);
        reporter.run();
        // Moving to the background gives an active report with counter 1, no startType, and the
        // foreground time.
        JSONObject background = nextReport(reporter);
        assertEquals("active", background.getString("event"));
        assertEquals(1, background.getInt("counter"));
        assertFalse(background.has("startType"));
        assertTrue(background.has("oneForegroundTime"));

        setForeground(true);
        reporter.run();
        JSONObject back = nextReport(reporter);
        // Returning to the foreground sets startType 1 and adds the background time along with the
        // device fields.
        assertEquals(1, back.getInt("startType"));
        assertTrue(back.has("oneBackgroundTime"));
        assertTrue(back.has("totalMemory"));
    }

    @Test
    public void payloadCarriesDeviceFields() throws Exception {
        JSONObject payload = EventPayload.buildPayload(app, new JSONObject().put("event", "open"));
        assertEquals("open", payload.getString("event"));
        // Sizes are checked only as non-empty text. The accelerometer gives three values joined by
        // a comma and a space, and no ids are found here.
        assertTrue(payload.getString("totalMemory").length() > 0);
        assertTrue(payload.getString("dataStorage").length() > 0);
        assertEquals(3, payload.getString("accelerometer").split(", ").length);
        assertTrue(payload.has("hardware"));
        assertFalse(payload.has("ids"));
    }

    @Test
    public void accelerometerRegistersAgainAfterAFailedRegistration() throws Exception {
        AccelerometerReader reader = new AccelerometerReader(app);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The first registration is forced to fail. The second call must register again rather
        // than keep that failure.
        sensors.setForceListenersToFail(true);
        reader.readValues();
        sensors.setForceListenersToFail(false);
        Thread next = new Thread(reader::readValues);
        next.start();
        // readValues may wait for a reading, so it runs on its own thread while the test polls
        // until the listener appears or the thread ends.
        while (!sensors.hasListener(reader) && next.isAlive()) {
            Thread.sleep(5);
        }
        assertTrue(sensors.hasListener(reader));
        next.join();
    }

    @Test
    public void procReadersFallBackAndKeepTheFirstValue() {
        // A missing file reads as "0". The cpuinfo map keeps "0" for processor, the first core
        // listed, and an absent key gives null.
        assertEquals("0", ProcReader.readFirstLine("/no/such/file"));
        assertEquals("0", ProcReader.readCpuInfo().get("processor"));
        assertNull(ProcReader.getCpuField(ProcReader.readCpuInfo(), "no such key"));
    }

    @Test
    public void idCallbackCopiesIdsOnlyFromSupportingSupplier() throws Exception {
        IdResult supported = new IdResult();
        // A supporting supplier has its OAID copied, along with a takeMs of zero or more. A
        // non-supporting supplier leaves oaid out and isSupported false.
        new IdCallback(supported, System.currentTimeMillis()).onSupplied(supplier(true));
        JSONObject json = supported.toJson();
        assertTrue(json.getBoolean("isSupported"));
        assertEquals("o", json.getString("oaid"));
        assertTrue(json.getLong("takeMs") >= 0);

        IdResult unsupported = new IdResult();
        new IdCallback(unsupported, System.currentTimeMillis()).onSupplied(supplier(false));
        assertFalse(unsupported.toJson().has("oaid"));
        assertFalse(unsupported.isSupported);
    }

    /**
     * A supplier that returns the fixed ids o, v and a, with the given support flag.
     */
    private static IdListener.IdSupplier supplier(boolean supported) {
        return new IdListener.IdSupplier() {
            public String getOAID() { return "o"; }
            public String getVAID() { return "v"; }
            public String getAAID() { return "a"; }
            public boolean isSupported() { return supported; }
        };
    }
}

/*
 * Reads one accelerometer sample on demand and returns it as a comma-separated string, with one
 * reader shared across the process. readValues registers the listener only when no other call
 * holds it, then waits in 100 ms slices for onSensorChanged to set hasValue, and finally calls
 * stopListening, which unregisters once the count drops back to zero. The listener count and the
 * hasValue flag are the state that lets overlapping calls share one registration.
 */
package com.midevio.stat.device2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class AccelerometerReader implements SensorEventListener {

    public static AccelerometerReader instance;

    // number of 100 ms waits for a sensor value
    private static final int MAX_TRY_COUNTER = 10;

    public SensorManager sensorManager = null;

    /**
     * Number of readValues calls currently holding the registration; the listener stays registered
     * only while this is above zero.
     */
    public int listenerCount;

    // flag to check if we got the value
    public int hasValue = 0;

    public float[] values = new float[3];

    public AccelerometerReader(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        if (null != appCtx) {
            sensorManager = (SensorManager) appCtx.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    /**
     * The Context from the first call builds the shared reader; contexts passed by later calls are
     * ignored.
     */
    public static AccelerometerReader getInstance(Context ctx) {
        if (null == instance) {
            synchronized (AccelerometerReader.class) {
                if (null == instance) {
                    instance = new AccelerometerReader(ctx);
                }
            }
        }
        return instance;
    }

    public final synchronized void stopListening() {
        try {
            // A reader whose registration failed never raised the count, so it stays at 0.
            if (null != sensorManager && listenerCount > 0) {

                --listenerCount;
                if (listenerCount == 0) {
                    sensorManager.unregisterListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        values = event.values;
        hasValue = 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // get current accelerometer values
    public String readValues() {

        synchronized (this) {
            try {
                if (null != sensorManager) {
                    // Only the first concurrent caller registers; later callers just join the
                    // count, so one registration serves them all.
                    if (listenerCount == 0) {
                        // get the default sensor, Sensor.TYPE_ACCELEROMETER=1
                        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

                        if (sensorManager.registerListener(
                                this,
                                accelerometer,
                                SensorManager.SENSOR_DELAY_NORMAL)) {
                            ++listenerCount;
                        }
                    } else {
                        ++listenerCount;
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            try {
                synchronized (this) {
                    int counter = 0;
                    // If no sample arrives within ten waits of 100 ms, the last stored values are
                    // returned; before any sample ever arrives that is "0.0, 0.0, 0.0".
                    while (0 == hasValue && counter < MAX_TRY_COUNTER) {
                        ++counter;
                        this.wait(100);
                    }
                }
            } catch (Exception e) {
            }
            return values[0] + ", " + values[1] + ", " + values[2];
        } finally {
            // Runs on every path, so a raised count drops and the next call waits for a fresh sample.
            stopListening();
            hasValue = 0;
        }
    }
}

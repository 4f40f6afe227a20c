/*
 * Adds CPU, memory, storage, accelerometer and id fields to the given JSON object and returns that
 * same object.
 */
package com.midevio.stat;

import android.content.Context;

import com.midevio.stat.device.ProcReader;
import com.midevio.stat.device.SizeInfo;
import com.midevio.stat.device2.AccelerometerReader;
import com.midevio.stat.device2.OaidReflector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a report with the device fields.
 */
public class EventPayload {
    public static JSONObject buildPayload(Context context, JSONObject json) throws JSONException {
        String hardware = ProcReader.getCpuField(ProcReader.readCpuInfo(), "Hardware");
        // A cpuinfo without a Hardware line gives null, which is stored as an empty string.
        json.put("hardware", hardware == null ? "" : hardware);
        json.put("cpuMaxFreq", ProcReader.readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
        json.put("totalMemory", SizeInfo.getTotalMemory(context));
        // These calls fill static fields on SizeInfo, so each call must run before its field is
        // read.
        SizeInfo.getExternalStorage(context);
        json.put("externalStorage", SizeInfo.externalStorageSize);
        SizeInfo.getDataStorage(context);
        json.put("dataStorage", SizeInfo.dataStorageSize);
        json.put("accelerometer", AccelerometerReader.getInstance(context).readValues());
        JSONObject ids = OaidReflector.getIds(context);
        // The ids field is left out entirely when OaidReflector gives nothing.
        if (ids != null) {
            json.put("ids", ids);
        }
        return json;
    }
}

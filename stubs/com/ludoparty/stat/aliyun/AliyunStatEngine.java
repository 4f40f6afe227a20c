// Replacement for the ludoparty stat library's Aliyun engine: the Aliyun log service can't be had, so each event is logged as one JSON line and kept.
package com.ludoparty.stat.aliyun;

import android.util.Log;

import com.ludoparty.stat.IStatConfigCallback;
import com.ludoparty.stat.StatEngine;
import com.ludoparty.stat.StatEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AliyunStatEngine {
    public final Map<String, String> commonParams = new LinkedHashMap<>();
    public final List<JSONObject> records = new ArrayList<>();

    public void initCommonParams() {
        IStatConfigCallback config = StatEngine.INSTANCE.getConfig();
        commonParams.put("pkg", config.getPkgName());
        commonParams.put("version", config.getVersionName());
        commonParams.put("flavor", config.getFlavor());
        commonParams.put("platform", config.getPlatform());
        commonParams.put("language", config.getLanguage());
        commonParams.put("formal", String.valueOf(config.isFormal()));
    }

    public void updateCommonParam(String key, String value) {
        commonParams.put(key, value);
    }

    public void onEvent(String eventPoint, StatEntity entity) {
        try {
            JSONObject record = new JSONObject(commonParams);
            record.put("event", eventPoint);
            record.put("action", entity.action);
            record.put("label", entity.label);
            record.put("refer", entity.refer);
            record.put("extra", entity.extra);
            record.put("extra1", entity.extra1);
            record.put("extra2", entity.extra2);
            record.put("extra3", entity.extra3);
            records.add(record);
            Log.i("AliyunStat", record.toString());
        } catch (JSONException e) {
            Log.w("AliyunStat", "event not recorded: " + eventPoint, e);
        }
    }
}

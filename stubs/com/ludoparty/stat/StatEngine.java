// Replacement for the ludoparty stat library's StatEngine (a Kotlin object): hands each event to every engine while enabled.
package com.ludoparty.stat;

import com.ludoparty.stat.aliyun.AliyunStatEngine;

import java.util.ArrayList;
import java.util.List;

public class StatEngine {
    public static final StatEngine INSTANCE = new StatEngine();
    private boolean enabled;
    public List<AliyunStatEngine> engines = new ArrayList<>();
    private IStatConfigCallback config;

    public void enableStat(boolean enable) {
        enabled = enable;
    }

    @SuppressWarnings("unchecked")
    public void initStatReport(List engines, IStatConfigCallback config) {
        this.engines = new ArrayList<>(engines);
        this.config = config;
    }

    public IStatConfigCallback getConfig() {
        return config;
    }

    public void onEvent(String eventPoint, StatEntity entity) {
        if (!enabled) {
            return;
        }
        for (AliyunStatEngine engine : engines) {
            engine.onEvent(eventPoint, entity);
        }
    }
}

// Stand-in for the CSJ (Pangle) ad SDK's entry point; only its version is asked for.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}

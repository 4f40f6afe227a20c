// Stand-in for the CSJ (Pangle) ad SDK's TTAdManager.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "csj-stand-in-1.0";
    }

    public String getPluginVersion() {
        return "csj-plugin-stand-in-1.0";
    }
}

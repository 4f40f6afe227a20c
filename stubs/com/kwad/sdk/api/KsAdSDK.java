// Stand-in for the Kuaishou ad SDK; only its version is asked for.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "kuaishou-stand-in-1.0";
    }
}

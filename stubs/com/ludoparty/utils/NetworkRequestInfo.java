// Replacement for the ludoparty utils library's NetworkRequestInfo: the context network requests are made for.
package com.ludoparty.utils;

import android.content.Context;

public class NetworkRequestInfo {
    public final Context context;

    public NetworkRequestInfo(Context context) {
        this.context = context;
    }
}

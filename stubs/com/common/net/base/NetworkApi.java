// Replacement for the common net library's NetworkApi (a Kotlin object): keeps the request info it is given.
package com.common.net.base;

import com.ludoparty.utils.NetworkRequestInfo;

public class NetworkApi {
    public static final Companion Companion = new Companion();
    public static NetworkRequestInfo requestInfo;

    public static final class Companion {
        public void init(NetworkRequestInfo info) {
            requestInfo = info;
        }
    }
}

// Stand-in for the device OAID service (MSA): this stand-in device's OAID is a random UUID made once per process.
package com.repack.bun.miitmdid.core;

import android.content.Context;

import com.repack.bun.supplier.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {
    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(true, () -> OAID);
        return 0;
    }
}

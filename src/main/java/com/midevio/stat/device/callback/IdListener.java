/*
 * Declares the supplier interface that hands OAID, VAID and AAID strings to a callback.
 */
package com.midevio.stat.device.callback;

public interface IdListener {
    interface IdSupplier {
        String getOAID();
        String getVAID();
        String getAAID();
        boolean isSupported();
    }
}

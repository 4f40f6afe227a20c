/*
 * Copies IDs from an IdSupplier into a shared IdResult and records the elapsed time since
 * startTime. The IDs and the flag are written only for a non-null, supported supplier, while
 * takeMs is set on every call.
 */
package com.midevio.stat.device2;

import com.midevio.stat.device.callback.IdListener;

public class IdCallback implements IdListener {
    public final IdResult result;

    public final long startTime;

    public IdCallback(IdResult result, long startTime) {
        this.result = result;
        this.startTime = startTime;
    }

    public void onSupplied(IdSupplier idSupplier) {
        if (null != idSupplier) {
            if (idSupplier.isSupported()) {
                result.oaid = idSupplier.getOAID();
                result.vaid = idSupplier.getVAID();
                result.aaid = idSupplier.getAAID();

                IdResult.setSupported(result, idSupplier.isSupported());
            }
        }

        result.takeMs = System.currentTimeMillis() - this.startTime;
    }
}

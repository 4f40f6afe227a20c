package com.midevio.stat.device2;

import com.midevio.stat.device.callback.IdListener;

public class IdCallback implements IdListener {
    public final IdResult result;

    public final long startTime;

    public IdCallback(IdResult result, long startTime) {
        this.result = result;
        this.startTime = startTime;
    }

    /**
     * IDs are copied only when the supplier reports support. takeMs is set on every call, even for
     * a null supplier.
     */
    public void onSupplied(IdSupplier2 idSupplier2) {
        if (null != idSupplier2) {
            if (idSupplier2.isSupported()) {
                result.oaid = idSupplier2.getOAID();
                result.vaid = idSupplier2.getVAID();
                result.aaid = idSupplier2.getAAID();

                IdResult.setSupported(result, idSupplier2.isSupported());
            }
        }

        result.takeMs = System.currentTimeMillis() - this.startTime;
    }
}

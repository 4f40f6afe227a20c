// Stand-in for the device OAID service's listener (MSA).
package com.repack.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

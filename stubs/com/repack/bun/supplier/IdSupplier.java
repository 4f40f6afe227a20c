// Stand-in for the device OAID service's id supplier (MSA).
package com.repack.bun.supplier;

public interface IdSupplier {
    String getOAID();
}

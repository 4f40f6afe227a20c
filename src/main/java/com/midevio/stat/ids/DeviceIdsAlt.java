/*
 * Plain holder for OAID, VAID and AAID strings, each starting as an empty string rather than null.
 */
package com.midevio.stat.ids;

public class DeviceIdsAlt {
    /**
     * OAID
     */
    public String oaid;

    /**
     * VAID
     */
    public String vaid;

    /**
     * AAID
     */
    public String aaid;

    public DeviceIdsAlt() {
        this.oaid = "";
        this.vaid = "";
        this.aaid = "";
    }
}

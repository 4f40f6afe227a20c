/*
 * Plain holder for OAID, VAID, AAID and UDID strings; the constructor sets all four to empty
 * rather than null.
 */
package com.midevio.stat.ids;

public class DeviceIdsFull {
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

    public String udid;

    public DeviceIdsFull() {
        this.oaid = "";
        this.vaid = "";
        this.aaid = "";
        this.udid = "";
    }
}

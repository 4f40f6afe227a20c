/*
 * Plain holder for the three ID strings; the constructor sets each one to empty rather than null.
 */
package com.midevio.stat.ids;

public class DeviceIdsBasic {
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

    public DeviceIdsBasic() {
        this.oaid = "";
        this.vaid = "";
        this.aaid = "";
    }
}

/*
 * Holds the outcome of one ID lookup and writes it to JSON under fixed keys.
 */
package com.midevio.stat.device2;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResult {
    public int errorCode;

    public boolean isSupported;

    public String oaid;
    public String vaid;
    public String aaid;
    public long takeMs;

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setSupported(IdResult result, boolean supported) {
        result.isSupported = supported;
        return supported;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("errorCode", this.errorCode);
        json.put("isSupported", this.isSupported);
        // org.json removes the key when put is given null, so an unset ID is absent from the
        // output.
        json.put("oaid", this.oaid);
        json.put("vaid", this.vaid);
        json.put("aaid", this.aaid);
        json.put("takeMs", this.takeMs);
        return json;
    }
}

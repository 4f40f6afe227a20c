// Stand-in for the GDT (Tencent) ad SDK's status; only its version is asked for.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "gdt-stand-in-1.0";
    }
}

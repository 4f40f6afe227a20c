// Stand-in for the SN ad SDK's event types (the maker's ad SDK, not part of this project).
package com.midevio.event;

public class SNEvent {
    public enum AdPlatform { GDT, CSJ, KUAISHOU, OTHER }

    public enum AdType { REWARD_VIDEO, INTERSTITIAL, BANNER, NATIVE, FULL_SCREEN_VIDEO, SPLASH }

    public enum AdEvent { SHOW, CLICK }

    public enum WithdrawChannel { WECHAT }

    /** Maps TopOn's network firm id to the platform. */
    public static AdPlatform getTopOnRealAdPlatform(int networkFirmId) {
        switch (networkFirmId) {
            case 8:
                return AdPlatform.GDT;
            case 15:
                return AdPlatform.CSJ;
            case 28:
                return AdPlatform.KUAISHOU;
            default:
                return AdPlatform.OTHER;
        }
    }
}

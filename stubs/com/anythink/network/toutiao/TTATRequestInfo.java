// Stand-in for TopOn's CSJ (toutiao) mediation request.
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    /** CSJ's network firm id in TopOn. */
    public static final int NETWORK_FIRM_ID = 15;
    public final String appId;
    public final String slotId;
    public final boolean personalTemplate;

    public TTATRequestInfo(String appId, String slotId, boolean personalTemplate) {
        this.appId = appId;
        this.slotId = slotId;
        this.personalTemplate = personalTemplate;
    }
}

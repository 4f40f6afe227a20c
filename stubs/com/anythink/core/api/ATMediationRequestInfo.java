// Stand-in for the TopOn ad SDK's ATMediationRequestInfo.
package com.anythink.core.api;

public class ATMediationRequestInfo {
    public String adSourceId = "";

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}

// Stand-in for the TopOn ad SDK's ATAdInfo: what an ad show reports, made from the request.
package com.anythink.core.api;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final int networkFirmId;
    private final String networkPlacementId;
    private final String adsourceId;

    public ATAdInfo(String topOnPlacementId, int networkFirmId, String networkPlacementId, String adsourceId) {
        this.topOnPlacementId = topOnPlacementId;
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.adsourceId = adsourceId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getAdsourceIndex() {
        return -1;
    }

    /**
     * All values but the four constructor arguments are fixed here: eCPM and revenue at zero, the
     * index at -1, other text empty or constant (format "Splash"). TopOn fills them from the ad
     * that was shown.
     */
    public double getEcpm() {
        return 0.0;
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public String getShowId() {
        return "";
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public String getTopOnAdFormat() {
        return "Splash";
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getEcpmLevel() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }
}

// Stand-in for the TopOn (AnyThink) ad SDK, not the SDK (see README).
package com.anythink.core.api;

public class ATAdInfo {
    private final String adsourceId;
    private final String placementId;

    ATAdInfo(String adsourceId, String placementId) {
        this.adsourceId = adsourceId;
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", adsourceId=" + adsourceId + "}";
    }
}

// Stand-in for the TopOn (AnyThink) ad SDK, not the real SDK: a plain network that fills every valid request.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return "net_" + placementId;
    }
}

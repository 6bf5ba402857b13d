// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationManager {
    private ShowEcpm showEcpm;

    /** Stand-in hook: the ad calls this when shown. */
    public void onShown(String slotId) {
        showEcpm = new ShowEcpm(slotId);
    }

    /** Null until the ad has been shown. */
    public ShowEcpm getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        showEcpm = null;
    }
}

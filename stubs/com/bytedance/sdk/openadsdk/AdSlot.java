// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private String codeId;
    private int acceptedWidth;
    private int acceptedHeight;

    public String getCodeId() {
        return codeId;
    }

    public int getAcceptedWidth() {
        return acceptedWidth;
    }

    public int getAcceptedHeight() {
        return acceptedHeight;
    }

    /** Keeps the code id and accepted size; the other settings are ignored. */
    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) {
            s.codeId = v;
            return this;
        }

        public Builder setOrientation(int v) {
            return this;
        }

        public Builder setUserID(String v) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot v) {
            return this;
        }

        public Builder setAdloadSeq(int v) {
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            s.acceptedWidth = w;
            s.acceptedHeight = h;
            return this;
        }

        public AdSlot build() {
            return s;
        }
    }
}

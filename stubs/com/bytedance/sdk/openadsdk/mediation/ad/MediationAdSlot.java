// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk.mediation.ad;

/** The stand-in ignores these settings. */
public class MediationAdSlot {
    public static class Builder {
        public Builder setBidNotify(boolean v) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public Builder setUseSurfaceView(boolean v) {
            return this;
        }

        public Builder setRewardName(String v) {
            return this;
        }

        public Builder setRewardAmount(int v) {
            return this;
        }

        public Builder setMuted(boolean v) {
            return this;
        }

        public Builder setVolume(float v) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}

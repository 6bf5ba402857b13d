// Stand-in for the GroMore/Pangle ad SDK, not the real SDK.
package com.bytedance.sdk.openadsdk;

/** The stand-in needs none of these settings, so they are not kept. */
public class TTAdConfig {
    public static class Builder {
        public Builder appId(String v) {
            return this;
        }

        public Builder appName(String v) {
            return this;
        }

        public Builder debug(boolean v) {
            return this;
        }

        public Builder useMediation(boolean v) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK, not served by the registry: an ad service, so it loads no ad. */
public final class TTAdConfig {
    private final String appId;
    private final boolean personalized;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        personalized = b.personalized;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isPersonalized() {
        return personalized;
    }

    public static final class Builder {
        private String appId;
        private boolean personalized = true;

        public Builder appId(String id) {
            appId = id;
            return this;
        }

        public Builder personalized(boolean on) {
            personalized = on;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

// Stand-in for the ad SDK's (com.qq.e) video options of an ad request.
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted;
    public final int autoPlayPolicy;
    public final boolean detailPageMuted;

    private VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
        detailPageMuted = builder.detailPageMuted;
    }

    /**
     * Only WIFI is defined here; the real class also offers ALWAYS and NEVER.
     */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
    }

    public static final class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean detailPageMuted;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}

/*
 * Immutable fetch settings, a minimum interval and a timeout, that can only be created through the
 * nested builder because the constructor is private.
 */
package net.eldatra;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public class FetchConfig {

    private final long minimumInterval;
    private final long timeout;

    public long getMinimumInterval() {
        return minimumInterval;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Copies the builder's values, so a built config stays fixed afterward.
     */
    private FetchConfig(FetchConfigBuilder builder) {
        this.minimumInterval = builder.minimumInterval;
        this.timeout = builder.timeout;
    }

    public static class FetchConfigBuilder {
        private long minimumInterval = 60;
        private long timeout = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        public FetchConfig build() {
            return new FetchConfig(this);
        }
    }
}

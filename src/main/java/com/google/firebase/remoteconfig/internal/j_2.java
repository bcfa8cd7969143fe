package com.google.firebase.remoteconfig.internal;

/** Minified name of the remote-config fetch handler's default, as net/eldatra's FetchConfig reads it. */
public final class j_2 {
    public static final long j = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

    private j_2() {
    }
}

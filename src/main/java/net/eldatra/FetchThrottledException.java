/*
 * Fetch error recording a retry delay in milliseconds; the one-argument constructor supplies a
 * fixed default message.
 */
package net.eldatra;

public class FetchThrottledException extends FetchException {

    private final long retryAfterMillis;

    public FetchThrottledException(long retryAfterMillis) {
        this("Fetch was throttled.", retryAfterMillis);
    }

    public FetchThrottledException(String message, long retryAfterMillis) {
        super(message);

        this.retryAfterMillis = retryAfterMillis;
    }
}

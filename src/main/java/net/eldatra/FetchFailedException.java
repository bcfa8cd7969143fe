/*
 * Fetch error carrying only a message and an optional cause, with no extra data.
 */
package net.eldatra;

public class FetchFailedException extends FetchException {
    public FetchFailedException(String message) {
        super(message);
    }

    public FetchFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}

package net.eldatra;

/**
 * Common base type, so callers can catch every fetch error at once.
 */
public class FetchException extends C3.i_2 {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Fetch error that keeps an int status code alongside the message; both constructors set it, so
 * getStatusCode returns the value passed in.
 */
package net.eldatra;

public class FetchStatusException extends FetchException {

    private final int statusCode;

    public FetchStatusException(int statusCode, String message) {
        super(message);

        this.statusCode = statusCode;
    }

    public FetchStatusException(int statusCode, String message, Throwable cause) {
        super(message, cause);

        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
